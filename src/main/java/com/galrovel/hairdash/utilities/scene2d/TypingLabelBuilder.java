/*
 * Accumulates TypingLabel markup through chained calls and turns it into a label with build. Each
 * effect method appends a token to the shared buffer in call order, and text(String, Runnable)
 * also records a callback under a generated event name. speed is kept apart so build can put it in
 * front of everything. build hands the markup, size and font to Layouts.typingText and attaches a
 * listener that runs the recorded callbacks. Instances come only from of().
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.rafaskoberg.gdx.typinglabel.TypingAdapter;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

import java.util.HashMap;
import java.util.Map;

public class TypingLabelBuilder {

    private final StringBuilder sb = new StringBuilder();
    private final Map<String, Runnable> events = new HashMap<>();
    /**
     * Counter for generated event names. It is pre-incremented, so the first callback is event1,
     * the next event2, and names never repeat within one builder.
     */
    private int lastEventNb = 0;
    /**
     * Default typing speed token. It is always emitted first, whatever order speed() is called in.
     */
    private String speed = "{SPEED=" + 100 + "}";

    private String font = "data/fonts/rework_awesome_16_style1_complete.fnt";
    private int size = 26;

    public TypingLabelBuilder font(String newFont) {
        this.font = newFont;
        return this;
    }

    public TypingLabelBuilder size(int newSize) {
        this.size = newSize;
        return this;
    }

    public TypingLabelBuilder var(String variableName) {
        sb.append("{VAR=").append(variableName).append("}");
        return this;
    }

    public TypingLabelBuilder reset(){
        sb.append("{RESET}");
        return this;
    }

    public TypingLabelBuilder wait(float duration) {
        sb.append("{WAIT=").append(duration).append("}");
        return this;
    }

    public TypingLabelBuilder waveClear(){
        sb.append("{ENDWAVE}");
        return this;
    }

    public TypingLabelBuilder wave() {
        this.wave(0.33f, 15f, 0.5f, -1);
        return this;
    }

    public TypingLabelBuilder wave(float distance, float frequency, float intensity) {
        this.wave(distance, frequency, intensity, -1);
        return this;
    }

    public TypingLabelBuilder wave(float distance, float frequency, float intensity, float duration) {
        sb.append("{WAVE=")
                .append(distance).append(";")
                .append(frequency).append(";")
                .append(intensity).append(";");

        // A non-positive duration leaves the last field empty, so wave() appends
        // {WAVE=0.33;15.0;0.5;}.
        if (duration > 0) sb.append(duration);

        sb.append("}");
        return this;
    }

    public TypingLabelBuilder shakeClear() {
        sb.append("{ENDSHAKE}");
        return this;
    }

    public TypingLabelBuilder shake() {
        this.shake(0.80f, 0.5f, -1);
        return this;
    }

    public TypingLabelBuilder shake(float distance, float intensity) {
        this.shake(distance, intensity, -1);
        return this;
    }

    public TypingLabelBuilder shake(float distance, float intensity, float duration) {
        sb.append("{SHAKE=").append(distance).append(";").append(intensity).append(";");

        if (duration > 0) sb.append(duration);

        sb.append("}");
        return this;
    }

    public TypingLabelBuilder jumpClear() {
        sb.append("{ENDJUMP}");

        return this;
    }

    public TypingLabelBuilder jump() {
        this.jump(1.33f, 50f, 1f, -1);
        return this;
    }

    public TypingLabelBuilder jumpWave() {
        this.jump(0.15f, 4f, 2f);
        return this;
    }

    public TypingLabelBuilder jump(float distance, float frequency, float intensity) {
        this.jump(distance, frequency, intensity, -1);
        return this;
    }

    public TypingLabelBuilder jump(float distance, float frequency, float intensity, float duration) {
        sb.append("{JUMP=")
                .append(distance).append(";")
                .append(frequency).append(";")
                .append(intensity).append(";");

        if (duration > 0) {
            sb.append(duration);
        }
        sb.append("}");
        return this;
    }

    public TypingLabelBuilder speed(float newSpeed) {
        // The value is clamped to 0..100 and concatenated as a float, so speed(150) stores
        // {SPEED=100.0}. Later calls replace earlier ones.
        speed = "{SPEED=" + MathUtils.clamp(newSpeed, 0f, 100f) + "}";

        return this;
    }

    public TypingLabelBuilder colorClear() {
        sb.append("{CLEARCOLOR}");
        return this;
    }

    public TypingLabelBuilder color(Color color) {
        sb.append("{COLOR=#")
                .append(ColorUtils.asHexString(color).toUpperCase())
                .append("}");
        return this;
    }

    public TypingLabelBuilder text(String text, Runnable callback) {
        // The event token follows the text, so the callback fires when typing reaches the end of
        // that text.
        final String eventName = "event" + ++lastEventNb;

        sb.append(text).append("{EVENT=").append(eventName).append("}");
        events.put(eventName, callback);
        return this;
    }

    public TypingLabelBuilder text(String text) {
        sb.append(text);
        return this;
    }

    public TypingLabel build() {
        // Calling build again creates another label whose listener shares this builder's callback
        // map.
        final TypingLabel typingLabel = Layouts.typingText(speed + sb.toString(), size, font);
        typingLabel.setTypingListener(new TypingAdapter() {
            @Override
            public void event(String event) {
                // Events with no recorded callback are ignored.
                if (!events.containsKey(event)) {
                    return;
                }

                events.get(event).run();
            }
        });

        return typingLabel;
    }

    private TypingLabelBuilder() { }

    public static TypingLabelBuilder of() {
        return new TypingLabelBuilder();
    }
}
