// Plain stand-in for Umeng's UpdateResponse (the app-store update check is not rebuilt): the stand-in
// never reports an update, so no instance is ever made; callers only pass it on.
package com.umeng.update;

public class UpdateResponse {
}
