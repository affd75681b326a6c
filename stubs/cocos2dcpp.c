/* Stand-in for the game's native library libcocos2dcpp (the C++ game, a host that can't be had
 * here): it implements JniInterface's natives and only reports what the game receives, through
 * android.util.Log with the tag "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void report(JNIEnv *env, const char *what, jstring text) {
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	size_t size = strlen(what) + (chars ? strlen(chars) + 1 : 0) + 1;
	char *line = malloc(size);
	snprintf(line, size, chars ? "%s %s" : "%s", what, chars);
	if (chars) (*env)->ReleaseStringUTFChars(env, text, chars);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
	free(line);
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
