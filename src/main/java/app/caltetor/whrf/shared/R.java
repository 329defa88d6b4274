package app.caltetor.whrf.shared;

public final class R {
    private R() {
    }
}
