package com.ralrovo.withpath.jobs.shell;

import com.google.gson.Gson;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.base.AppConfig;
import com.ralrovo.withpath.data.UserWrapper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.ralrovo.helpers.AppGlobalHelper;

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

    /** User 1001 is logged in, and the server and the cache hold the user that the JSON answer gives. */
    static void loggedIn(String user) {
        answer("road/read/queryUserByUid", user);
        AppGlobalHelper.getInstance().saveUserBaseInfo("1001", "lin", "token-1001", null, null);
        AppConfig.sUserData = new Gson().fromJson(user, UserWrapper.class).getRet();
        StandIn.LOG.clear();
    }

    /** Puts the answers back and ends the session: the helper outlives the test's application. */
    static void logOut() throws Exception {
        restore();
        AppGlobalHelper.getInstance().clearUserBaseInfo();
        AppGlobalHelper.getInstance().saveLaunchStatus(false);
        AppConfig.sUserData = null;
    }
}
