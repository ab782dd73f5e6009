package com.ralrovo.withpath.jobs.shell;

import com.ralrovo.withpath.StandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

/** Answers these tests give, put back to the shared sample data afterwards (the server lives for the whole run). */
final class ShellAnswers {
    private static final Set<String> CHANGED = new LinkedHashSet<>();

    private ShellAnswers() {
    }

    static void answer(String path, String json) {
        CHANGED.add(path);
        StandIn.answer(path, json);
    }

    static void restore() throws Exception {
        for (String path : CHANGED) {
            Path shared = Paths.get("stubs/server/data", path + ".json");
            StandIn.answer(path, Files.exists(shared) ? new String(Files.readAllBytes(shared), StandardCharsets.UTF_8)
                    : "{\"code\":9000,\"msg\":\"ok\"}");
        }
        CHANGED.clear();
    }
}
