/*
 * Stand-in for the game's C++ side (libcocos2dcpp.so): implements every native method of the
 * Java code. Each call writes one line to the Android log under the tag "cocos2dcpp", as
 * "Class.method(arg1, arg2)", through android.util.Log called over JNI (never stdout).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define ARG_SIZE 4096

static void logLine(JNIEnv *env, const char *format, ...) {
	char line[4 * ARG_SIZE];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, line));
}

/* Copies a Java string into buffer, "null" for null. */
static const char *str(JNIEnv *env, jstring s, char *buffer) {
	if (s == NULL) {
		return "null";
	}
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(buffer, ARG_SIZE, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return buffer;
}

JNIEXPORT void JNICALL Java_com_ixrobex_venus_login_Login_onLoginSuccessed(JNIEnv *env, jclass c, jstring openId) {
	char a[ARG_SIZE];
	logLine(env, "Login.onLoginSuccessed(%s)", str(env, openId, a));
}

JNIEXPORT void JNICALL Java_com_ixrobex_venus_login_Login_onGetUserInfoSuccessed(JNIEnv *env, jclass c,
		jstring nickName, jstring sex, jstring headUrl) {
	char a[ARG_SIZE], b[ARG_SIZE], d[ARG_SIZE];
	logLine(env, "Login.onGetUserInfoSuccessed(%s, %s, %s)", str(env, nickName, a), str(env, sex, b),
			str(env, headUrl, d));
}

JNIEXPORT void JNICALL Java_com_ixrobex_venus_pay_Pay_onPayDone(JNIEnv *env, jclass c, jint status, jstring outTradeNo) {
	char a[ARG_SIZE];
	logLine(env, "Pay.onPayDone(%d, %s)", status, str(env, outTradeNo, a));
}

JNIEXPORT jstring JNICALL Java_com_ixrobex_venus_pay_Pay_getPayServer(JNIEnv *env, jclass c) {
	logLine(env, "Pay.getPayServer()");
	return (*env)->NewStringUTF(env, "http://127.0.0.1/pay/notify");
}

JNIEXPORT void JNICALL Java_com_ixrobex_venus_share_Share_onSharedResp(JNIEnv *env, jclass c, jint scene, jint errCode) {
	logLine(env, "Share.onSharedResp(%d, %d)", scene, errCode);
}

JNIEXPORT void JNICALL Java_com_ixrobex_venus_util_AndroidUtils_inputToNative(JNIEnv *env, jclass c, jint dialogId, jstring msg) {
	char a[ARG_SIZE];
	logLine(env, "AndroidUtils.inputToNative(%d, %s)", dialogId, str(env, msg, a));
}

JNIEXPORT void JNICALL Java_com_ixrobex_venus_util_AndroidUtils_umengMobClickCppEvent(JNIEnv *env, jclass c, jstring ev, jstring label) {
	char a[ARG_SIZE], b[ARG_SIZE];
	logLine(env, "AndroidUtils.umengMobClickCppEvent(%s, %s)", str(env, ev, a), str(env, label, b));
}

JNIEXPORT void JNICALL Java_com_ixrobex_venus_util_AndroidUtils_onDialogDismissed(JNIEnv *env, jclass c) {
	logLine(env, "AndroidUtils.onDialogDismissed()");
}

JNIEXPORT void JNICALL Java_com_ixrobex_venus_util_AndroidUtils_onDialogDismissedWithId(JNIEnv *env, jclass c, jint dialogId) {
	logLine(env, "AndroidUtils.onDialogDismissedWithId(%d)", dialogId);
}

JNIEXPORT void JNICALL Java_com_ixrobex_venus_util_CaptureImage_onSelectRect(JNIEnv *env, jobject self, jstring path) {
	char a[ARG_SIZE];
	logLine(env, "CaptureImage.onSelectRect(%s)", str(env, path, a));
}
