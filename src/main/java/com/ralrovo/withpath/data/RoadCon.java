package com.ralrovo.withpath.data;

/**
 * One contribution row of RoadConRet; nothing reads its members.
 */
public class RoadCon {
}
