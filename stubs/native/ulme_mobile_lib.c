/*
 * Stand-in for the app's native runtime library (ulme_mobile_lib). The real runtime makes the web
 * view and serves the page; this one only does the runtime's part that the Java side relies on:
 * create() makes the RustWebView with its RustWebViewClient, registers Ipc as the page's "ipc"
 * interface and hands the view to the activity; every other call prints what reached it.
 */
#include <jni.h>
#include <stdio.h>

#define PKG "com/u/ulme/mobile/"

/* Prints one line through System.out, so it shows wherever Java output goes. */
static void say(JNIEnv *env, const char *event, const char *detail) {
  char line[1024];
  snprintf(line, sizeof line, "runtime: %s%s%s", event, detail ? " " : "", detail ? detail : "");
  jclass system = (*env)->FindClass(env, "java/lang/System");
  jobject out = (*env)->GetStaticObjectField(env, system,
      (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
  jclass stream = (*env)->GetObjectClass(env, out);
  (*env)->CallVoidMethod(env, out,
      (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V"),
      (*env)->NewStringUTF(env, line));
}

static jobject make(JNIEnv *env, const char *name, const char *signature, jobject arg) {
  jclass cls = (*env)->FindClass(env, name);
  return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", signature), arg);
}

JNIEXPORT void JNICALL Java_com_u_ulme_mobile_WryActivity_create(JNIEnv *env, jobject self, jobject activity) {
  jobject webView = make(env, PKG "RustWebView", "(Landroid/content/Context;)V", activity);
  jobject client = make(env, PKG "RustWebViewClient", "(Ljava/lang/String;)V",
      (*env)->NewStringUTF(env, "main"));
  jobject ipc = make(env, PKG "Ipc", "(L" PKG "RustWebViewClient;)V", client);
  jclass webViewClass = (*env)->FindClass(env, "android/webkit/WebView");
  (*env)->CallVoidMethod(env, webView, (*env)->GetMethodID(env, webViewClass,
      "setWebViewClient", "(Landroid/webkit/WebViewClient;)V"), client);
  (*env)->CallVoidMethod(env, webView, (*env)->GetMethodID(env, webViewClass,
      "addJavascriptInterface", "(Ljava/lang/Object;Ljava/lang/String;)V"),
      ipc, (*env)->NewStringUTF(env, "ipc"));
  say(env, "create", NULL);
  (*env)->CallVoidMethod(env, activity, (*env)->GetMethodID(env,
      (*env)->GetObjectClass(env, activity), "setWebView", "(L" PKG "RustWebView;)V"), webView);
}

JNIEXPORT void JNICALL Java_com_u_ulme_mobile_Ipc_ipc(JNIEnv *env, jobject self, jstring id, jstring message) {
  const char *idText = (*env)->GetStringUTFChars(env, id, NULL);
  const char *messageText = (*env)->GetStringUTFChars(env, message, NULL);
  char detail[1000];
  snprintf(detail, sizeof detail, "%s %s", idText, messageText);
  (*env)->ReleaseStringUTFChars(env, id, idText);
  (*env)->ReleaseStringUTFChars(env, message, messageText);
  say(env, "ipc", detail);
}

#define EVENT(name) \
  JNIEXPORT void JNICALL Java_com_u_ulme_mobile_WryActivity_##name(JNIEnv *env, jobject self) { \
    say(env, #name, NULL); \
  }

EVENT(start)
EVENT(stop)
EVENT(save)
EVENT(resume)
EVENT(pause)
EVENT(memory)
EVENT(onActivityDestroy)

JNIEXPORT void JNICALL Java_com_u_ulme_mobile_WryActivity_destroy_12(JNIEnv *env, jobject self) {
  say(env, "destroy", NULL);
}

JNIEXPORT void JNICALL Java_com_u_ulme_mobile_WryActivity_focus(JNIEnv *env, jobject self, jboolean focus) {
  say(env, "focus", focus ? "true" : "false");
}
