package com.ironsource.adqualitysdk.sdk.runtime;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.IndexMath;
import unnamed.StringTrimmer;
import unnamed.TagBuilder;

public abstract class Tokenizer {
    public static volatile boolean threadLocalMatchers;

    static {
        StringFog.decrypt("", "");
    }

    public static final Pattern namePattern = Pattern.compile(StringFog.decrypt("", ""));
    public static final Pattern doubleQuotePattern = Pattern.compile(StringFog.decrypt("", ""));
    public static final Pattern singleQuotePattern = Pattern.compile(StringFog.decrypt("", ""));
    public static final Pattern integerPattern = Pattern.compile(StringFog.decrypt("", ""));
    public static final Pattern fallbackPattern = Pattern.compile(StringFog.decrypt("", ""));
    public static final Pattern decimalPattern = Pattern.compile(StringFog.decrypt("", ""));
    public static final ThreadLocalMap matcherCache = new ThreadLocalMap();

    public static ArrayList tokenize(String sessionToken, String expectedSign, String data) {
        TokenFactory factory;
        synchronized (TokenFactory.class) {
            factory = TokenFactory.instance;
            if (factory == null) {
                factory = new TokenFactory();
                TokenFactory.instance = factory;
            }
        }
        ArrayList result = new ArrayList();

        String token;
        String value;
        int index = 0;
        while (index < data.length()) {
            char first = data.charAt(index);
            char second = (char) 0;
            if (index + 1 < data.length()) {
                second = data.charAt(index + 1);
            }

            switch (first) {
                case '\n':
                    break;
                case '!':
                case '<':
                case '=':
                case '>':
                    if (second != '=') {
                        result.add(!factory.cacheEnabled ? new Token(TokenType.SYMBOL, String.valueOf(first)) : factory.charTokens[first]);
                        break;
                    }
                    result.add(factory.twoCharToken(first, second));
                    index += 2;
                    continue;
                case '%':
                case '(':
                case ')':
                case '*':
                case ',':
                case '.':
                case ':':
                case ';':
                case '?':
                case '[':
                case ']':
                case '{':
                case '}':
                    result.add(!factory.cacheEnabled ? new Token(TokenType.SYMBOL, String.valueOf(first)) : factory.charTokens[first]);
                    break;
                case '"':
                    token = findAt(doubleQuotePattern, data, index);
                    if (token == null) {
                        DebugLogger.report(TagBuilder.build("", "", sessionToken), MessageFormatter.format("8wW4pQ==\n", "02zWhfRMSmE=\n", (new StringBuilder()).append(StringFog.decrypt("", "")).append(index), expectedSign), null, null);
                        break;
                    }

                    value = StringTrimmer.trim(1, 1, token);
                    result.add(factory.stringToken(value));
                    index += value.length() + 2;
                    continue;
                case '\'':
                    token = findAt(singleQuotePattern, data, index);
                    if (token == null) {
                        DebugLogger.report(TagBuilder.build("", "", sessionToken), MessageFormatter.format("YJu8OQ==\n", "QPLSGRTVSJU=\n", (new StringBuilder()).append(StringFog.decrypt("", "")).append(index), expectedSign), null, null);
                        break;
                    }

                    value = StringTrimmer.trim(1, 1, token);
                    if (value.length() == 1) {
                        // a single character is passed on as its numeric code
                        result.add(factory.literalToken(String.valueOf((int) value.charAt(0))));
                    } else {
                        result.add(factory.stringToken(value));
                    }

                    index = IndexMath.advance(2, index, value);
                    continue;
                case '+':
                    if (second == '+') {
                        result.add(factory.twoCharToken(first, second));
                        index += 2;
                        continue;
                    }
                    result.add(!factory.cacheEnabled ? new Token(TokenType.SYMBOL, String.valueOf(first)) : factory.charTokens[first]);
                    break;
                case '-':
                    if (second == '-') {
                        result.add(factory.twoCharToken(first, second));
                        index += 2;
                        continue;
                    }
                    result.add(!factory.cacheEnabled ? new Token(TokenType.SYMBOL, String.valueOf(first)) : factory.charTokens[first]);
                    break;
                case '/':
                    result.add(!factory.cacheEnabled ? new Token(TokenType.SYMBOL, String.valueOf(first)) : factory.charTokens[first]);
                    break;
                case '&':
                case '|':
                    if (second == first) {
                        result.add(factory.twoCharToken(first, second));
                        index += 2;
                        continue;
                    }
                    // a single '&' or '|' is handled like any other character
                default:
                    if (Character.isWhitespace(first)) {
                        break;
                    }

                    token = findAt(namePattern, data, index);
                    if (TextUtils.isEmpty(token)) {
                        token = findAt(integerPattern, data, index);
                        if (TextUtils.isEmpty(token)) {
                            token = findAt(fallbackPattern, data, index);
                            if (TextUtils.isEmpty(token)) {
                                DebugLogger.report(TagBuilder.build("", "", sessionToken), MessageFormatter.format("NCNSEA==\n", "FEo8MG8Jt2Q=\n", (new StringBuilder()).append(StringFog.decrypt("", "")).append(first).append(StringFog.decrypt("", "")).append(index), expectedSign), null, null);
                                break;
                            }

                            result.add(factory.literalToken(token));
                            index += token.length();
                        } else {
                            result.add(factory.integerToken(token));
                            index += token.length();
                        }
                    } else if (index + token.length() < data.length() && data.charAt(index + token.length()) == '.') {
                        value = findAt(decimalPattern, data, index);
                        if (!TextUtils.isEmpty(value)) {
                            result.add(new Token(TokenType.NUMBER, value));
                            index += value.length();
                        } else {
                            result.add(factory.nameToken(token));
                            index += token.length();
                        }
                    } else {
                        result.add(factory.nameToken(token));
                        index += token.length();
                    }
                    continue;
            }

            index++;
        }

        return result;
    }

    public static String findAt(Pattern pattern, String data, int index) {
        Matcher matcher;
        if (threadLocalMatchers) {
            Map map = (Map) matcherCache.get();
            matcher = (Matcher) map.get(pattern);
            if (matcher == null) {
                matcher = pattern.matcher("");
                map.put(pattern, matcher);
            }

            matcher.reset(data);
        } else {
            matcher = pattern.matcher(data);
        }

        matcher.region(index, data.length());
        if (matcher.find()) {
            return data.substring(matcher.start(), matcher.end());
        }
        return null;
    }
}
