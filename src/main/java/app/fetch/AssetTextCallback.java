package app.fetch;

import h.r_2;

// Hands the text that was read to the caller's callback.
public final class AssetTextCallback extends h.x.c.l implements h.x.b.a_2<r_2> {

    public final AssetTextReader reader;

    public final String text;

    public AssetTextCallback(AssetTextReader reader, String text) {
        super(0);
        this.reader = reader;
        this.text = text;
    }

    @Override
    public r_2 d() {
        // A new builder on each call, so the callback can change it freely.
        this.reader.action.callback.g(new StringBuilder(this.text));
        return r_2.a;
    }
}
