/*
 * Wraps a delegate adapter so that writing can use the value's actual class instead of the
 * declared type. Reading always goes straight to the delegate. The declared type, the delegate and
 * the Gson instance are fixed at construction, and every write repeats the adapter lookup for that
 * value.
 */
package com.google.gson.b.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class l<T>
extends TypeAdapter<T> {
    private final TypeAdapter<T> delegate;
    private final Gson context;
    private final Type type;

    l(Gson gson, TypeAdapter<T> typeAdapter, Type type) {
        this.context = gson;
        this.delegate = typeAdapter;
        this.type = type;
    }

    private Type getRuntimeTypeIfMoreSpecific(Type type, Object object) {
        // A non-null value replaces the declared type when that type is a Class or a type
        // variable. For example, a field declared Object that holds an Integer resolves to
        // Integer.class. A null value or a parameterized type keeps the declared type.
        return object != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class) ? object.getClass() : type;
    }

    @Override
    public T read(JsonReader jsonReader) throws IOException {
        return this.delegate.read(jsonReader);
    }

    @Override
    public void write(JsonWriter jsonWriter, T object) throws IOException {
        TypeAdapter adapter = this.delegate;
        Type runtimeType = this.getRuntimeTypeIfMoreSpecific(this.type, object);
        // Class objects are unique per class, so this identity test detects that the runtime class
        // differs. If both adapters are reflective, the runtime one is used, so the subclass's
        // fields get written.
        if (runtimeType != this.type) {
            adapter = this.context.getAdapter(TypeToken.get(runtimeType));
            // prefer the declared adapter over a reflective one for the runtime type
            if (adapter instanceof ReflectiveTypeAdapterFactory.Adapter && !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                adapter = this.delegate;
            }
        }
        adapter.write(jsonWriter, object);
    }
}
