/*
 * Public class in the control package that declares no fields, constructors or methods.
 */
package com.ralrovo.withpath.control;

public class ChatMessageControl {
}
