/* Stand-in for the game's native library libcocos2dcpp (the C++ game, a host that can't be had
 * here): it implements JniInterface's natives and only reports what the game receives, through
 * android.util.Log with the tag "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *what, jstring text) {
	char line[1024];
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	snprintf(line, sizeof line, chars ? "%s %s" : "%s", what, chars);
	if (chars) (*env)->ReleaseStringUTFChars(env, text, chars);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_ralnorix_jz_JniInterface_initAndroidAdId(JNIEnv *env, jclass c) {
	report(env, "initAndroidAdId", NULL);
}

JNIEXPORT void JNICALL Java_com_ralnorix_jz_JniInterface_initAppPackageName(JNIEnv *env, jclass c) {
	report(env, "initAppPackageName", NULL);
}

JNIEXPORT void JNICALL Java_com_ralnorix_jz_JniInterface_nativeLoginEnd(JNIEnv *env, jclass c, jboolean ok) {
	report(env, ok ? "loginEnd success" : "loginEnd failed", NULL);
}

JNIEXPORT void JNICALL Java_com_ralnorix_jz_JniInterface_nativeInputDone(JNIEnv *env, jclass c, jstring text) {
	report(env, "inputDone", text);
}

JNIEXPORT void JNICALL Java_com_ralnorix_jz_JniInterface_nativeLogoutSuccess(JNIEnv *env, jclass c) {
	report(env, "logout success", NULL);
}

JNIEXPORT void JNICALL Java_com_ralnorix_jz_JniInterface_nativeLogoutFailed(JNIEnv *env, jclass c) {
	report(env, "logout failed", NULL);
}
