package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import unnamed.NonInstantiable;

public final class BidTokenUrlMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int BID_TOKEN_URL_FIELD_NUMBER = 2;

    private static final BidTokenUrlMessage DEFAULT_INSTANCE;

    private static volatile Parser<BidTokenUrlMessage> PARSER;

    private String bidTokenUrl_ = "";

    static {
        BidTokenUrlMessage bidTokenUrlMessage = new BidTokenUrlMessage();
        DEFAULT_INSTANCE = bidTokenUrlMessage;
        GeneratedMessageLite.registerDefaultInstance(BidTokenUrlMessage.class, bidTokenUrlMessage);
    }

    public static BidTokenUrlMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object obj, Object obj2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new BidTokenUrlMessage();
            case NEW_BUILDER:
                return new BidTokenUrlMessageBuilder(getDefaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"bidTokenUrl_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0000\u0000\u0002\u0208", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<BidTokenUrlMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (BidTokenUrlMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                break;
            default:
                // Reached only for an unhandled method kind
                NonInstantiable.unreachable();
                break;
        }
        return null;
    }
}
