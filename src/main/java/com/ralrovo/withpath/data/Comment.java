package com.ralrovo.withpath.data;

public class Comment {
}
