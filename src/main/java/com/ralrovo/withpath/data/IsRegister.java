package com.ralrovo.withpath.data;

/**
 * Payload of IsRegisterWrapper; nothing reads its members.
 */
public class IsRegister {
}
