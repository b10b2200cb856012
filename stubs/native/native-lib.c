/* Stand-in for the app's libnative-lib.so: MainActivity loads it but declares no native method,
 * so the library is empty. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
