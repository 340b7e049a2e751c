/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real SDK. */
package com.videogo.errorlayer;

public class ErrorInfo {
}
