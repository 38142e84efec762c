/* Stand-in for the game's C++ half, the cocos2d-x library cocos2dcpp loaded by AppActivity. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_AppActivity_sendSuccess(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "cocos2dcpp: purchase received\n");
}
