package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import unnamed.UnhandledCase;

public final class TypeMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static volatile Parser<TypeMessage> PARSER;
    public static final int TYPE_FIELD_NUMBER = 1;
    private static final TypeMessage DEFAULT_INSTANCE = new TypeMessage();
    private int type_;

    static {
        GeneratedMessageLite.registerDefaultInstance(TypeMessage.class, DEFAULT_INSTANCE);
    }

    public static TypeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TypeMessage();
            case NEW_BUILDER:
                return new TypeMessageBuilder(getDefaultInstance());
            case BUILD_MESSAGE_INFO:
                {
                    // encoded schema for the type_ field
                    Object[] objects = {"type_"};
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                            "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\f", objects);
                }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                {
                    Parser<TypeMessage> parser = PARSER;
                    if (parser == null) {
                        Parser parser2;
                        synchronized (TypeMessage.class) {
                            parser2 = PARSER;
                            if (parser2 == null) {
                                parser2 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser2;
                            }
                        }
                        return parser2;
                    }
                    return parser;
                }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                break;
            default:
                UnhandledCase.report();
                break;
        }
        return null;
    }
}
