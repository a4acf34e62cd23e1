/*
 * Stand-in for the game engine library EnvRelay (not the real engine, no renderer).
 * It implements only the com.tq.impt.RelayNative natives that the app calls: it hands out the
 * requests queued through envrelay.Engine.send from FromGame, and records every call the app
 * makes into it for envrelay.Engine.received. It writes nothing to stdout.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

struct request {
	char *json;
	struct request *next;
};

static pthread_mutex_t s_lock = PTHREAD_MUTEX_INITIALIZER;
static struct request *s_head = NULL, *s_tail = NULL;
static char *s_record = NULL;
static size_t s_recordLen = 0;

static void record(const char *fmt, ...)
{
	va_list args;
	va_start(args, fmt);
	int n = vsnprintf(NULL, 0, fmt, args);
	va_end(args);
	pthread_mutex_lock(&s_lock);
	s_record = realloc(s_record, s_recordLen + n + 2);
	va_start(args, fmt);
	vsnprintf(s_record + s_recordLen, n + 1, fmt, args);
	va_end(args);
	s_recordLen += n;
	s_record[s_recordLen++] = '\n';
	s_record[s_recordLen] = 0;
	pthread_mutex_unlock(&s_lock);
}

/* Records the call's name and one string argument ("null" for a null one). */
static void recordText(JNIEnv *env, const char *name, jstring str)
{
	const char *text = str ? (*env)->GetStringUTFChars(env, str, NULL) : "null";
	record("%s %s", name, text);
	if (str)
		(*env)->ReleaseStringUTFChars(env, str, text);
}

JNIEXPORT jint JNICALL Java_com_tq_impt_RelayNative_InitEngine(JNIEnv *env, jclass cls,
	jint width, jint height, jint densityDpi, jboolean saveInPlace, jstring savePath,
	jstring packEx, jstring packRs, jstring locale, jint screenDensityDpi, jint memorySize)
{
	jstring strs[] = { savePath, packEx, packRs, locale };
	const char *texts[4];
	for (int i = 0; i < 4; i++)
		texts[i] = strs[i] ? (*env)->GetStringUTFChars(env, strs[i], NULL) : "null";
	record("InitEngine %d %d %d %s %s %s %s %s %d %d", width, height, densityDpi,
		saveInPlace ? "true" : "false", texts[0], texts[1], texts[2], texts[3],
		screenDensityDpi, memorySize);
	for (int i = 0; i < 4; i++)
		if (strs[i])
			(*env)->ReleaseStringUTFChars(env, strs[i], texts[i]);
	return 0;
}

JNIEXPORT void JNICALL Java_com_tq_impt_RelayNative_Resize(JNIEnv *env, jclass cls, jint width, jint height)
{
	record("Resize %d %d", width, height);
}

JNIEXPORT void JNICALL Java_com_tq_impt_RelayNative_Render(JNIEnv *env, jclass cls)
{
	record("Render");
}

JNIEXPORT jboolean JNICALL Java_com_tq_impt_RelayNative_OnTouchEvent(JNIEnv *env, jclass cls,
	jint id, jfloat x, jfloat y, jlong downTime, jlong hitTime, jint action)
{
	record("OnTouchEvent %d %g %g %lld %lld %d", id, x, y, (long long) downTime, (long long) hitTime, action);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_tq_impt_RelayNative_SetCurrGround(JNIEnv *env, jclass cls, jboolean flag)
{
	record("SetCurrGround %s", flag ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_tq_impt_RelayNative_OnLogout(JNIEnv *env, jclass cls)
{
	record("OnLogout");
}

JNIEXPORT void JNICALL Java_com_tq_impt_RelayNative_OnUDID(JNIEnv *env, jclass cls, jstring udid)
{
	recordText(env, "OnUDID", udid);
}

JNIEXPORT void JNICALL Java_com_tq_impt_RelayNative_ToGame(JNIEnv *env, jclass cls, jstring str)
{
	recordText(env, "ToGame", str);
}

JNIEXPORT void JNICALL Java_com_tq_impt_RelayNative_ptoc(JNIEnv *env, jclass cls, jstring str)
{
	recordText(env, "ptoc", str);
}

/* The next queued request, or "" when there is none. */
JNIEXPORT jstring JNICALL Java_com_tq_impt_RelayNative_FromGame(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&s_lock);
	struct request *req = s_head;
	if (req) {
		s_head = req->next;
		if (!s_head)
			s_tail = NULL;
	}
	pthread_mutex_unlock(&s_lock);
	if (!req)
		return (*env)->NewStringUTF(env, "");
	jstring result = (*env)->NewStringUTF(env, req->json);
	free(req->json);
	free(req);
	return result;
}

JNIEXPORT void JNICALL Java_envrelay_Engine_send(JNIEnv *env, jclass cls, jstring json)
{
	const char *text = (*env)->GetStringUTFChars(env, json, NULL);
	struct request *req = malloc(sizeof *req);
	req->json = strdup(text);
	req->next = NULL;
	(*env)->ReleaseStringUTFChars(env, json, text);
	pthread_mutex_lock(&s_lock);
	if (s_tail)
		s_tail->next = req;
	else
		s_head = req;
	s_tail = req;
	pthread_mutex_unlock(&s_lock);
}

JNIEXPORT jstring JNICALL Java_envrelay_Engine_received(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&s_lock);
	jstring result = (*env)->NewStringUTF(env, s_record ? s_record : "");
	free(s_record);
	s_record = NULL;
	s_recordLen = 0;
	pthread_mutex_unlock(&s_lock);
	return result;
}
