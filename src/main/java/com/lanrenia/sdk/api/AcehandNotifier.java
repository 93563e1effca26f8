/*
 * A single eager instance holds one notifier for each of init, login, logout, pay and exit. The
 * game sets them, and each setter returns the instance so calls can chain. Every slot starts null
 * and its getter returns null until it is set, so a reader has to check before calling.
 */
package com.lanrenia.sdk.api;

/**
 * Holds the game's notifiers; the platform answers each call through them.
 */
public class AcehandNotifier {
    /**
     * Created once and never replaced, so all getInstance callers share these slots.
     */
    private static final AcehandNotifier instance = new AcehandNotifier();

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private PayNotifier payNotifier;
    private ExitNotifier exitNotifier;

    public static AcehandNotifier getInstance() {
        return instance;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    /**
     * Setting a slot replaces any earlier notifier, so at most one is held per call.
     */
    public AcehandNotifier setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
        return this;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public AcehandNotifier setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
        return this;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public AcehandNotifier setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
        return this;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public AcehandNotifier setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
        return this;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public AcehandNotifier setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
        return this;
    }
}
