package com.tm.qiaojiujiang.tools.http.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntegerTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        System.out.println("解析数值："+value);
        // Writes the number as a JSON string rather than a JSON number; null is written as null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.toString());
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        // null, true/false, objects and arrays are read past and give 0.
        if (in.peek() != JsonToken.STRING && in.peek() != JsonToken.NUMBER) {
            in.skipValue();
            return 0;
        }
        try {
            String value = in.nextString();
            System.out.println("解析数值："+value);
            return Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }
}
