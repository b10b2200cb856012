/* Stand-in for the app's libdrm_aes_encryption.so, limited to the two calls that name the app's
 * private preferences: getPrefKey() and getPrefFilename(), for QuaveNo.PoptvSSOApi (companion
 * object) and poptv.library.custom.drm.DrmKey. Both values belong to this install: made once from
 * random bytes and kept in a file in the directory java.io.tmpdir names (on Android, the app's
 * cache directory under its data dir). The DRM-server and decryption calls are not provided. */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define STORE_NAME ".drm_aes_encryption"
#define KEY_BYTES 16
#define NAME_BYTES 8

static char pref_key[2 * KEY_BYTES + 1];
static char pref_filename[sizeof("prefs_") + 2 * NAME_BYTES];
static int loaded;

static void to_hex(const unsigned char *in, int n, char *out) {
    static const char digits[] = "0123456789abcdef";
    for (int i = 0; i < n; i++) {
        out[2 * i] = digits[in[i] >> 4];
        out[2 * i + 1] = digits[in[i] & 15];
    }
    out[2 * n] = 0;
}

static int random_bytes(unsigned char *buf, int n) {
    int fd = open("/dev/urandom", O_RDONLY);
    if (fd < 0) {
        return -1;
    }
    int got = 0;
    while (got < n) {
        ssize_t r = read(fd, buf + got, n - got);
        if (r <= 0) {
            close(fd);
            return -1;
        }
        got += (int) r;
    }
    close(fd);
    return 0;
}

/* The store's path: <java.io.tmpdir>/.drm_aes_encryption */
static int store_path(JNIEnv *env, char *out, size_t size) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, "java.io.tmpdir");
    jstring dir = (jstring) (*env)->CallStaticObjectMethod(env, system, get, name);
    if (dir == NULL) {
        return -1;
    }
    const char *d = (*env)->GetStringUTFChars(env, dir, NULL);
    int n = snprintf(out, size, "%s/%s", d, STORE_NAME);
    (*env)->ReleaseStringUTFChars(env, dir, d);
    return n > 0 && (size_t) n < size ? 0 : -1;
}

/* Reads the store, or makes it on first use: line 1 the key, line 2 the file name. */
static int load_values(JNIEnv *env) {
    if (loaded) {
        return 0;
    }
    char path[4096];
    if (store_path(env, path, sizeof path) != 0) {
        return -1;
    }
    FILE *f = fopen(path, "r");
    if (f != NULL) {
        int ok = fscanf(f, "%32s %22s", pref_key, pref_filename) == 2
                && strlen(pref_key) == 2 * KEY_BYTES && strncmp(pref_filename, "prefs_", 6) == 0;
        fclose(f);
        if (ok) {
            loaded = 1;
            return 0;
        }
    }
    unsigned char key[KEY_BYTES], name[NAME_BYTES];
    if (random_bytes(key, KEY_BYTES) != 0 || random_bytes(name, NAME_BYTES) != 0) {
        return -1;
    }
    to_hex(key, KEY_BYTES, pref_key);
    strcpy(pref_filename, "prefs_");
    to_hex(name, NAME_BYTES, pref_filename + 6);
    int fd = open(path, O_WRONLY | O_CREAT | O_TRUNC, 0600);
    if (fd >= 0) {
        dprintf(fd, "%s\n%s\n", pref_key, pref_filename);
        close(fd);
    }
    loaded = 1;
    return 0;
}

static jstring value_or_throw(JNIEnv *env, const char *value) {
    if (load_values(env) != 0) {
        jclass e = (*env)->FindClass(env, "java/lang/IllegalStateException");
        (*env)->ThrowNew(env, e, "drm_aes_encryption: cannot create the preference key store");
        return NULL;
    }
    return (*env)->NewStringUTF(env, value);
}

/* QuaveNo.PoptvSSOApi: private external funs of the companion object (instance methods of PoptvSSOApi$Companion). */
JNIEXPORT jstring JNICALL Java_QuaveNo_PoptvSSOApi_00024Companion_getPrefKey(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return value_or_throw(env, pref_key);
}

JNIEXPORT jstring JNICALL Java_QuaveNo_PoptvSSOApi_00024Companion_getPrefFilename(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return value_or_throw(env, pref_filename);
}

/* poptv.library.custom.drm.DrmKey: private static native methods. */
JNIEXPORT jstring JNICALL Java_poptv_library_custom_drm_DrmKey_getPrefKey(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return value_or_throw(env, pref_key);
}

JNIEXPORT jstring JNICALL Java_poptv_library_custom_drm_DrmKey_getPrefFilename(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return value_or_throw(env, pref_filename);
}
