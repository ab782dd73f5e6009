/*
 * Declares an empty helper class with no fields or methods.
 */
package cn.ralrovo.helpers;

public class AudioRecordHelper {
}
