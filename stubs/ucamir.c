/*
 * Stand-in for the camera device and its native library libucamir. It is not the real driver:
 * it simulates up to five cameras (ids 0 to 4) so that the Java code in zz.yy.ucamir runs for
 * real. The cameras are the device paths in the environment variable UCAMIR_DEVICES, separated
 * by commas, position = camera id; an empty or missing position is no camera. Frames are YUYV,
 * computed from a moving pattern, the brightness control and the grey switch.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_CAMS 5
#define NUM_SIZES 2
#define NUM_PARMS 13

typedef struct {
    int num;
    const char *name;
    int min, max, step, def;
} Parm;

static const int sizes[NUM_SIZES][2] = {{640, 480}, {320, 240}};

static const Parm parms[NUM_PARMS] = {
    {0, "Brightness", -64, 64, 1, 0},
    {1, "Contrast", 0, 64, 1, 32},
    {2, "Saturation", 0, 128, 1, 64},
    {3, "Hue", -40, 40, 1, 0},
    {12, "White Balance Temperature, Auto", 0, 1, 1, 1},
    {16, "Gamma", 72, 500, 1, 100},
    {19, "Gain", 0, 100, 1, 0},
    {26, "White Balance Temperature", 2800, 6500, 1, 4600},
    {27, "Sharpness", 0, 6, 1, 3},
    {28, "Backlight Compensation", 0, 2, 1, 1},
    {0x9a0901, "Exposure, Auto", 1, 3, 2, 3},
    {0x9a0902, "Exposure (Absolute)", 1, 5000, 1, 156},
    {0x9a090c, "Focus (absolute)", 0, 1023, 1, 0},
};

typedef struct {
    int open, fd, status, width, height, gray;
    long frames;
    unsigned char *frame;
    int vals[NUM_PARMS];
} Camera;

static Camera cams[MAX_CAMS];
static int nextFd = 3;

/* Copies camera id's path from UCAMIR_DEVICES into out; 0 when there is none. */
static int camPath(int id, char *out, size_t n) {
    const char *p = getenv("UCAMIR_DEVICES");
    if (id < 0 || id >= MAX_CAMS || p == NULL) {
        return 0;
    }
    for (int i = 0; i < id; i++) {
        p = strchr(p, ',');
        if (p == NULL) {
            return 0;
        }
        p++;
    }
    size_t len = strcspn(p, ",");
    if (len == 0 || len >= n) {
        return 0;
    }
    memcpy(out, p, len);
    out[len] = '\0';
    return 1;
}

static Camera *opened(int id) {
    return (id >= 0 && id < MAX_CAMS && cams[id].open) ? &cams[id] : NULL;
}

static int parmIndex(int num) {
    for (int i = 0; i < NUM_PARMS; i++) {
        if (parms[i].num == num) {
            return i;
        }
    }
    return -1;
}

JNIEXPORT jstring JNICALL Java_zz_yy_ucamir_uCamIr_getVersion(JNIEnv *env, jobject obj) {
    return (*env)->NewStringUTF(env, "ucamir-stub 1.0");
}

JNIEXPORT jstring JNICALL Java_zz_yy_ucamir_uCamIr_getCamPath(JNIEnv *env, jobject obj, jint id) {
    char path[256];
    return (*env)->NewStringUTF(env, camPath(id, path, sizeof path) ? path : "error");
}

JNIEXPORT jint JNICALL Java_zz_yy_ucamir_uCamIr_openCam(JNIEnv *env, jobject obj, jint id, jstring dev) {
    char path[256];
    if (dev == NULL || !camPath(id, path, sizeof path) || cams[id].open) {
        return -1;
    }
    const char *d = (*env)->GetStringUTFChars(env, dev, NULL);
    int same = strcmp(d, path) == 0;
    (*env)->ReleaseStringUTFChars(env, dev, d);
    if (!same) {
        return -1;
    }
    Camera *c = &cams[id];
    memset(c, 0, sizeof *c);
    c->open = 1;
    c->status = 1;
    c->fd = nextFd++;
    for (int i = 0; i < NUM_PARMS; i++) {
        c->vals[i] = parms[i].def;
    }
    return c->fd;
}

JNIEXPORT jint JNICALL Java_zz_yy_ucamir_uCamIr_statCam(JNIEnv *env, jobject obj, jint id) {
    Camera *c = opened(id);
    return c ? c->status : 0;
}

JNIEXPORT jstring JNICALL Java_zz_yy_ucamir_uCamIr_getCamInfo(JNIEnv *env, jobject obj, jint id) {
    Camera *c = opened(id);
    char info[512];
    if (c == NULL) {
        return (*env)->NewStringUTF(env, "error");
    }
    int n = snprintf(info, sizeof info, "%d|ucamir-stub|Simulated Camera %d|stub-bus-%d", c->fd, id, id);
    for (int i = 0; i < NUM_SIZES; i++) {
        n += snprintf(info + n, sizeof info - n, "|%d*%d", sizes[i][0], sizes[i][1]);
    }
    return (*env)->NewStringUTF(env, info);
}

JNIEXPORT jint JNICALL Java_zz_yy_ucamir_uCamIr_initCam(JNIEnv *env, jobject obj, jint id, jint wid, jint hei, jint fmt, jint num) {
    Camera *c = opened(id);
    if (c == NULL || num < 1) {
        return -1;
    }
    for (int i = 0; i < NUM_SIZES; i++) {
        if (sizes[i][0] == wid && sizes[i][1] == hei) {
            free(c->frame);
            c->frame = NULL;
            c->width = wid;
            c->height = hei;
            return 0;
        }
    }
    return -1;
}

JNIEXPORT jbyteArray JNICALL Java_zz_yy_ucamir_uCamIr_workCam(JNIEnv *env, jobject obj, jint id) {
    Camera *c = opened(id);
    if (c == NULL || c->status != 1 || c->width == 0) {
        return NULL;
    }
    int len = c->width * c->height * 2;
    if (c->frame == NULL && (c->frame = malloc(len)) == NULL) {
        return NULL;
    }
    int brightness = c->vals[parmIndex(0)];
    c->frames++;
    for (int y = 0; y < c->height; y++) {
        for (int x = 0; x < c->width; x++) {
            unsigned char *p = c->frame + (y * c->width + x) * 2;
            int luma = ((x + y + (int) c->frames * 4) & 0xff) + brightness;
            p[0] = luma < 0 ? 0 : (luma > 255 ? 255 : luma);
            /* YUYV: U on even pixels, V on odd ones */
            p[1] = c->gray ? 128 : (x % 2 == 0 ? x * 255 / c->width : y * 255 / c->height);
        }
    }
    jbyteArray out = (*env)->NewByteArray(env, len);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, len, (const jbyte *) c->frame);
    }
    return out;
}

static jint setStatus(int id, int status) {
    Camera *c = opened(id);
    if (c == NULL) {
        return -1;
    }
    c->status = status;
    return 0;
}

JNIEXPORT jint JNICALL Java_zz_yy_ucamir_uCamIr_pauseCam(JNIEnv *env, jobject obj, jint id) {
    return setStatus(id, 2);
}

JNIEXPORT jint JNICALL Java_zz_yy_ucamir_uCamIr_startCam(JNIEnv *env, jobject obj, jint id) {
    return setStatus(id, 1);
}

JNIEXPORT jint JNICALL Java_zz_yy_ucamir_uCamIr_closeCam(JNIEnv *env, jobject obj, jint id) {
    Camera *c = opened(id);
    if (c == NULL) {
        return -1;
    }
    free(c->frame);
    memset(c, 0, sizeof *c);
    return 0;
}

JNIEXPORT jstring JNICALL Java_zz_yy_ucamir_uCamIr_getCamParmInfo(JNIEnv *env, jobject obj, jint id, jint num) {
    Camera *c = opened(id);
    int i = parmIndex(num);
    char info[256];
    if (c == NULL || i < 0) {
        return (*env)->NewStringUTF(env, "error");
    }
    const Parm *p = &parms[i];
    snprintf(info, sizeof info, "%d|%s|%d|%d|%d|%d|%d", p->num, p->name, p->min, p->max, p->step, p->def, c->vals[i]);
    return (*env)->NewStringUTF(env, info);
}

JNIEXPORT jint JNICALL Java_zz_yy_ucamir_uCamIr_getCamParm(JNIEnv *env, jobject obj, jint id, jint num) {
    Camera *c = opened(id);
    int i = parmIndex(num);
    return (c == NULL || i < 0) ? -1 : c->vals[i];
}

JNIEXPORT jint JNICALL Java_zz_yy_ucamir_uCamIr_setCamParm(JNIEnv *env, jobject obj, jint id, jint num, jint value) {
    Camera *c = opened(id);
    int i = parmIndex(num);
    if (c == NULL || i < 0 || value < parms[i].min || value > parms[i].max || (value - parms[i].min) % parms[i].step != 0) {
        return -1;
    }
    c->vals[i] = value;
    return 0;
}

JNIEXPORT jint JNICALL Java_zz_yy_ucamir_uCamIr_takepicCam(JNIEnv *env, jobject obj, jint id, jstring path) {
    Camera *c = opened(id);
    if (c == NULL || c->frame == NULL || path == NULL) {
        return -1;
    }
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(name, "wb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (f == NULL) {
        return -1;
    }
    int ok = fprintf(f, "P5\n%d %d\n255\n", c->width, c->height) > 0;
    for (int i = 0; ok && i < c->width * c->height; i++) {
        ok = fputc(c->frame[i * 2], f) != EOF;
    }
    return (fclose(f) == 0 && ok) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_zz_yy_ucamir_uCamIr_setCam2Gray(JNIEnv *env, jobject obj, jint id) {
    Camera *c = opened(id);
    if (c == NULL) {
        return -1;
    }
    c->gray = 1;
    return 0;
}
