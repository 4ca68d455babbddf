package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import unnamed.NonInstantiable;

/**
 * Message holding a data size in bytes.
 */
public final class DataSize extends
        GeneratedMessageLite implements
        MessageLiteOrBuilder {

    private static volatile Parser<DataSize> PARSER;
    private static final DataSize DEFAULT_INSTANCE;
    public static final int DSIZE_BYTES_FIELD_NUMBER = 1;

    static {
        DEFAULT_INSTANCE = new DataSize();
        GeneratedMessageLite.registerDefaultInstance(DataSize.class, DEFAULT_INSTANCE);
    }

    private int bitField0_;
    private long dsizeBytes_;

    public DataSize() {
    }

    public static DataSize getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DataSizeBuilder newBuilder() {
        return (DataSizeBuilder) DEFAULT_INSTANCE
                .createBuilder();
    }

    public final void setDsizeBytes(long value) {
        bitField0_ |= 1;
        dsizeBytes_ = value;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DataSize();
            }
            case NEW_BUILDER: {
                DataSizeBuilder builder = new DataSizeBuilder(getDefaultInstance());
                return builder;
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "bitField0_",
                        "dsizeBytes_"
                };
                // Encoded field layout for the message info
                String info =
                        "\0\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u1003\0";
                return newMessageInfo(DEFAULT_INSTANCE,
                        info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<DataSize> parser = PARSER;
                if (parser == null) {
                    synchronized (DataSize.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
