/*
 * Builds a SpannableStringBuilder in which each pushed span records the current text length as its
 * start. The matching pop applies that span from there to the current end, so spans nest like a
 * stack: last pushed, first popped.
 */
package com.lorlalin.ui;

import android.text.SpannableStringBuilder;

import java.util.ArrayDeque;
import java.util.Deque;

import static android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE;

/**
 * Builds styled text: spans pushed cover what is appended until they are popped
 */
public class Truss {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Deque<Span> stack = new ArrayDeque<>();

    public Truss append(String string) {
        builder.append(string);
        return this;
    }

    public Truss append(CharSequence charSequence) {
        builder.append(charSequence);
        return this;
    }

    public Truss pushSpan(Object span) {
        stack.addLast(new Span(builder.length(), span));
        return this;
    }

    public Truss popSpan() {
        // Popping with nothing pushed makes removeLast throw NoSuchElementException.
        Span span = stack.removeLast();
        // Example: push bold at length 3, append "abc", then pop, and bold covers 3 to 6. With
        // INCLUSIVE_EXCLUSIVE, text inserted later at the start is covered but text at the end is
        // not.
        builder.setSpan(span.span, span.start, builder.length(), SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Closes the open spans and returns the text */
    public CharSequence build() {
        while (!stack.isEmpty()) {
            popSpan();
        }
        // Returns the builder itself, so later Truss calls still change the text already returned.
        return builder;
    }

    private static final class Span {
        final int start;
        final Object span;

        Span(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }
}
