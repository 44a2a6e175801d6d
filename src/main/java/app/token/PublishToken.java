package app.token;

import com.valrevia.sdk.ValreViaManager;
import com.yy.mobile.framework.revenuesdk.baseapi.IToken;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

public final class PublishToken implements IToken {

    public final PayDialog source;

    public PublishToken(PayDialog source) {
        this.source = source;
    }

    @NotNull
    @Override
    public final String onUpdateToken() {
        // The token is rebuilt on every call from the current uid's OTP bytes, decoded as UTF-8.
        return new String(source.getOtp(ValreViaManager.INSTANCE.getUid()), Charsets.UTF_8);
    }
}
