/*
 * Stand-in for libBYYJ, the native library behind com.dornevio.BYYJ.
 * UartOpen/UartWrite/UartRead/UartClose work on a real serial port or file (raw mode where it is
 * a tty). The WLT photo format needs a licensed decoder that no package serves: GetBitmapBuffer
 * returns a placeholder photo, a 102x126 24-bit BMP in one solid colour.
 */
#include <jni.h>
#include <fcntl.h>
#include <poll.h>
#include <string.h>
#include <termios.h>
#include <unistd.h>

#define READ_WAIT_MS 200
#define READ_MAX 4096
#define PHOTO_WIDTH 102
#define PHOTO_HEIGHT 126

static int uart_fd = -1;

static jobject to_boolean(JNIEnv *env, int value)
{
    jclass cls = (*env)->FindClass(env, "java/lang/Boolean");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, cls, "valueOf", "(Z)Ljava/lang/Boolean;");
    return (*env)->CallStaticObjectMethod(env, cls, valueOf, value ? JNI_TRUE : JNI_FALSE);
}

JNIEXPORT jobject JNICALL Java_com_dornevio_BYYJ_UartOpen(JNIEnv *env, jobject self, jstring path)
{
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    int fd = open(name, O_RDWR | O_NOCTTY);
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (fd < 0)
        return to_boolean(env, 0);
    if (isatty(fd)) {
        struct termios tio;
        if (tcgetattr(fd, &tio) == 0) {
            cfmakeraw(&tio);
            tcsetattr(fd, TCSANOW, &tio);
        }
    }
    if (uart_fd >= 0)
        close(uart_fd);
    uart_fd = fd;
    return to_boolean(env, 1);
}

JNIEXPORT jobject JNICALL Java_com_dornevio_BYYJ_UartClose(JNIEnv *env, jobject self)
{
    int ok = uart_fd >= 0 && close(uart_fd) == 0;
    uart_fd = -1;
    return to_boolean(env, ok);
}

JNIEXPORT jint JNICALL Java_com_dornevio_BYYJ_UartWrite(JNIEnv *env, jobject self, jbyteArray bytes)
{
    if (uart_fd < 0)
        return -1;
    jsize length = (*env)->GetArrayLength(env, bytes);
    jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
    jsize written = 0;
    while (written < length) {
        ssize_t n = write(uart_fd, data + written, length - written);
        if (n < 0)
            break;
        written += n;
    }
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
    return written == length ? written : -1;
}

JNIEXPORT jbyteArray JNICALL Java_com_dornevio_BYYJ_UartRead(JNIEnv *env, jobject self)
{
    jbyte buf[READ_MAX];
    ssize_t n = 0;
    struct pollfd waiting = { uart_fd, POLLIN, 0 };
    if (uart_fd >= 0 && poll(&waiting, 1, READ_WAIT_MS) > 0 && (waiting.revents & POLLIN))
        n = read(uart_fd, buf, sizeof buf);
    if (n < 0)
        n = 0;
    jbyteArray result = (*env)->NewByteArray(env, (jsize) n);
    (*env)->SetByteArrayRegion(env, result, 0, (jsize) n, buf);
    return result;
}

static void put_le(unsigned char *at, unsigned int value, int size)
{
    for (int i = 0; i < size; i++)
        at[i] = (unsigned char) (value >> (8 * i));
}

JNIEXPORT jbyteArray JNICALL Java_com_dornevio_BYYJ_GetBitmapBuffer(JNIEnv *env, jobject self, jbyteArray wlt)
{
    enum { HEADER = 54, ROW = (PHOTO_WIDTH * 3 + 3) & ~3, SIZE = HEADER + ROW * PHOTO_HEIGHT };
    static unsigned char bmp[SIZE];
    memset(bmp, 0, sizeof bmp);
    bmp[0] = 'B';
    bmp[1] = 'M';
    put_le(bmp + 2, SIZE, 4);
    put_le(bmp + 10, HEADER, 4);
    put_le(bmp + 14, 40, 4);
    put_le(bmp + 18, PHOTO_WIDTH, 4);
    put_le(bmp + 22, PHOTO_HEIGHT, 4);
    put_le(bmp + 26, 1, 2);
    put_le(bmp + 28, 24, 2);
    put_le(bmp + 34, ROW * PHOTO_HEIGHT, 4);
    for (int y = 0; y < PHOTO_HEIGHT; y++) {
        for (int x = 0; x < PHOTO_WIDTH; x++) {
            unsigned char *pixel = bmp + HEADER + y * ROW + x * 3;
            pixel[0] = 0xC8; /* blue, green, red: a light grey-blue */
            pixel[1] = 0xB4;
            pixel[2] = 0x96;
        }
    }
    jbyteArray result = (*env)->NewByteArray(env, SIZE);
    (*env)->SetByteArrayRegion(env, result, 0, SIZE, (const jbyte *) bmp);
    return result;
}
