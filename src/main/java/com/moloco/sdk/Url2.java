package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import unnamed.NonInstantiable;

/**
 * Message holding a single URL string.
 */
public final class Url2 extends
        GeneratedMessageLite implements
        MessageLiteOrBuilder {
    public static final int URL_FIELD_NUMBER = 1;
    private static final Url2 DEFAULT_INSTANCE;
    private static volatile Parser<Url2> PARSER;

    static {
        DEFAULT_INSTANCE = new Url2();
        registerDefaultInstance(Url2.class, DEFAULT_INSTANCE);
    }

    private String url_;

    public Url2() {
        this.url_ = "";
    }

    public static Url2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Url2();
            }
            case NEW_BUILDER: {
                UrlBuilder builder = new UrlBuilder(getDefaultInstance());
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "url_"
                };
                // Encoded field layout for the message info
                String info =
                        "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208";
                return newMessageInfo(DEFAULT_INSTANCE,
                        info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Url2> parser = PARSER;
                if (parser == null) {
                    synchronized (Url2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            default: {
                NonInstantiable.unsupportedOperation();
                break;
            }
        }
        return null;
    }

}
