/* Stand-in for the native device network library hcnetsdk, loaded through JNA by the library's
 * HCNetSDKJNAInstance: written from the library's calls, not the real library. The login struct
 * has the field order and sizes of HCNetSDKByJNA.NET_DVR_OPEN_EZVIZ_USER_LOGIN_INFO. */
#include <netdb.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>
#include <stdio.h>

typedef struct {
    char sEzvizServerAddress[128];
    unsigned short wPort;
    char sUrl[256];
    char sAccessToken[128];
    char sDeviceID[64];
    char sClientType[32];
    char sFeatureCode[64];
    char sOsVersion[32];
    char sNetType[32];
    char sSdkVersion[32];
    char sAppID[64];
} LOGIN_INFO;

typedef struct {
    char sSerialNumber[64];
} DEVICE_INFO;

#define ERROR_PARAMETER 2
#define ERROR_CONNECT 5

static int last_error = 0;
static int next_user_id = 0;

int NET_DVR_GetLastError(void) {
    return last_error;
}

/* Reaches the server at address:port as the real library must; 1 when a TCP connection opens. */
static int reach_server(const char *address, unsigned short port) {
    char host[129], service[8];
    struct addrinfo hints, *res, *p;
    int ok = 0;
    memcpy(host, address, 128);
    host[128] = 0;
    snprintf(service, sizeof service, "%u", port);
    memset(&hints, 0, sizeof hints);
    hints.ai_socktype = SOCK_STREAM;
    hints.ai_flags = AI_NUMERICHOST | AI_NUMERICSERV;
    if (getaddrinfo(host, service, &hints, &res) != 0) {
        return 0;
    }
    for (p = res; p != NULL && !ok; p = p->ai_next) {
        int fd = socket(p->ai_family, p->ai_socktype, p->ai_protocol);
        if (fd >= 0) {
            ok = connect(fd, p->ai_addr, p->ai_addrlen) == 0;
            close(fd);
        }
    }
    freeaddrinfo(res);
    return ok;
}

int NET_DVR_CreateOpenEzvizUser(LOGIN_INFO *login, DEVICE_INFO *device) {
    if (login == NULL || device == NULL || login->sAccessToken[0] == 0 || login->sDeviceID[0] == 0
            || login->sAppID[0] == 0) {
        last_error = ERROR_PARAMETER;
        return -1;
    }
    if (!reach_server(login->sEzvizServerAddress, login->wPort)) {
        last_error = ERROR_CONNECT;
        return -1;
    }
    memset(device->sSerialNumber, 0, sizeof device->sSerialNumber);
    strncpy(device->sSerialNumber, login->sDeviceID, sizeof device->sSerialNumber - 1);
    return __sync_fetch_and_add(&next_user_id, 1);
}
