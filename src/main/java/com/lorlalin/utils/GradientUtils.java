/*
 * Keeps static tables of gradient drawable resource ids, filled once in the static initializer:
 * each gradient's colour list, quote colour pair, duotone pair, display name, and several pools
 * for random picks. The helper methods start from a drawable id, look up its colour resource ids,
 * resolve them through ContextCompat against a Context, and build a GradientDrawable, a
 * LinearGradient shader, or a recoloured Bitmap. Because the tables are filled when the class
 * loads, every lookup sees complete data. The four public selection fields are shared mutable
 * state; isGradientRandomable reads one of them.
 */
package com.lorlalin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;

import com.lorlalin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

public class GradientUtils {
    /**
     * Current gradient choices held as drawable resource ids; all four start at gradient_noir and
     * can be reassigned by any caller, since they are public and not final.
     */
    public static int gradientLeft = R.drawable.gradient_noir;
    public static int gradientRight = R.drawable.gradient_noir;
    public static int gradientCenter = R.drawable.gradient_noir;
    public static int gradientCreation = R.drawable.gradient_noir;
    /**
     * The 17 gradients in display order, positions 0 to 16. getGradientNamePicker uses the same
     * order (0 Blanc through 16 Terre), and newRandomPosition indexes this list directly, so
     * reordering it changes both.
     */
    public static final List<Integer> listGradients = new ArrayList<>();
    /**
     * Maps a drawable id to its ordered colour resource ids, holding 2, 3 or 4 entries. getShader
     * picks its stop layout from the size, so adding a gradient with a new count falls into the
     * two-colour branch there.
     */
    private static final TreeMap<Integer, List<Integer>> gradientColors = new TreeMap<>();
    //Pour le Random.
    public static final List<Integer> listGradientsRandomsBis = new ArrayList<>();
    public static final List<Integer> listGradientsPolaroidRandomsBis = new ArrayList<>();
    /**
     * Pool of 13 gradients; it leaves out blanc, noir, eveil and logo.
     */
    public static final List<Integer> listGradientsSwitchRandoms = new ArrayList<>();
    /**
     * Pool of four gradients: rouge, bleu_clair, jaune and violet.
     */
    public static final List<Integer> listGradientsRandoms = new ArrayList<>();
    /**
     * The only pool that newRandomPosition checks against. Each of its seven ids sits at a
     * listGradients index below 16.
     */
    public static final List<Integer> listGradientsMainRandoms = new ArrayList<>();

    /**
     * Duotone pairs keyed by drawable id, covering nine of the 17 gradients. Each value lists the
     * A colour and then the B colour.
     */
    public static final TreeMap<Integer, List<Integer>> duotoneColors = new TreeMap<>();
    /**
     * The same nine ids in the order they are inserted. The TreeMap above iterates in ascending id
     * order instead, so this list is the one that keeps the insertion order.
     */
    public static final List<Integer> duotoneList = new ArrayList<>();

    /**
     * Two colour ids per gradient for quote text. Most gradients reuse their gradient colours; a
     * few point to dedicated quote resources instead.
     */
    public static final TreeMap<Integer, Integer[]> quote2Colors = new TreeMap<>();

    /**
     * Short display names keyed by drawable id. They are separate from the lowercase keys returned
     * by getGradientName, such as "Yolo" here and "yolo" there.
     */
    public static final TreeMap<Integer, String> gradientNames = new TreeMap<>();

    static {
        // Insertion order fixes the positions: blanc is 0, noir is 1, and so on down to terre at
        // 16.
        listGradients.add(R.drawable.gradient_blanc);
        listGradients.add(R.drawable.gradient_noir);
        listGradients.add(R.drawable.gradient_emotion);
        listGradients.add(R.drawable.gradient_rouge);
        listGradients.add(R.drawable.gradient_jaune);
        listGradients.add(R.drawable.gradient_bleu_clair);
        listGradients.add(R.drawable.gradient_pastel);
        listGradients.add(R.drawable.gradient_bleu_fonce);
        listGradients.add(R.drawable.gradient_eveil);
        listGradients.add(R.drawable.gradient_jaune_rose);
        listGradients.add(R.drawable.gradient_douceur);
        listGradients.add(R.drawable.gradient_logo);
        listGradients.add(R.drawable.gradient_vert);
        listGradients.add(R.drawable.gradient_rose);
        listGradients.add(R.drawable.gradient_orange);
        listGradients.add(R.drawable.gradient_violet);
        listGradients.add(R.drawable.gradient_terre);

        // Every gradient gets a new ArrayList rather than a cleared one, because gradientColors
        // stores the list reference. Reusing one list would leave every key sharing the last
        // colours added.
        List<Integer> colors = new ArrayList<>();
        colors.add(R.color.gradient_bleu_clair_1);
        colors.add(R.color.gradient_bleu_clair_2);
        gradientColors.put(R.drawable.gradient_bleu_clair, colors);
        gradientNames.put(R.drawable.gradient_bleu_clair, "Bleuclai");
        // bleu_clair takes its quote colours from dedicated quote resources, not from its two
        // gradient colours.
        quote2Colors.put(R.drawable.gradient_bleu_clair, new Integer[]{R.color.gradient_bleu_clair_quote_1, R.color.gradient_bleu_clair_quote_2});

        colors = new ArrayList<>();
        colors.add(R.color.gradient_blanc_1);
        colors.add(R.color.gradient_blanc_2);
        gradientColors.put(R.drawable.gradient_blanc, colors);
        gradientNames.put(R.drawable.gradient_blanc, "Blanc");
        quote2Colors.put(R.drawable.gradient_blanc, new Integer[]{R.color.gradient_blanc_1, R.color.gradient_blanc_2});

        colors = new ArrayList<>();
        colors.add(R.color.gradient_noir_1);
        colors.add(R.color.gradient_noir_2);
        gradientColors.put(R.drawable.gradient_noir, colors);
        gradientNames.put(R.drawable.gradient_noir, "Noir");
        quote2Colors.put(R.drawable.gradient_noir, new Integer[]{R.color.gradient_noir_1, R.color.gradient_noir_2});

        colors = new ArrayList<>();
        // Three colours route this gradient to the three-stop branch of getShader. Its quote pair
        // skips the middle colour and uses the first and third.
        colors.add(R.color.gradient_jaune_rose_1);
        colors.add(R.color.gradient_jaune_rose_2);
        colors.add(R.color.gradient_jaune_rose_3);
        gradientColors.put(R.drawable.gradient_jaune_rose, colors);
        gradientNames.put(R.drawable.gradient_jaune_rose, "JauneRose");
        quote2Colors.put(R.drawable.gradient_jaune_rose, new Integer[]{R.color.gradient_jaune_rose_1, R.color.gradient_jaune_rose_3});

        colors = new ArrayList<>();
        colors.add(R.color.gradient_bleu_fonce_1);
        colors.add(R.color.gradient_bleu_fonce_2);
        gradientColors.put(R.drawable.gradient_bleu_fonce, colors);
        gradientNames.put(R.drawable.gradient_bleu_fonce, "Bleufoncé");
        quote2Colors.put(R.drawable.gradient_bleu_fonce, new Integer[]{R.color.gradient_bleu_fonce_1, R.color.gradient_bleu_fonce_2});

        colors = new ArrayList<>();
        colors.add(R.color.gradient_rouge_1);
        colors.add(R.color.gradient_rouge_2);
        gradientColors.put(R.drawable.gradient_rouge, colors);
        gradientNames.put(R.drawable.gradient_rouge, "Rouge");
        quote2Colors.put(R.drawable.gradient_rouge, new Integer[]{R.color.gradient_rouge_1, R.color.gradient_rouge_2});

        colors = new ArrayList<>();
        colors.add(R.color.gradient_vert_1);
        colors.add(R.color.gradient_vert_2);
        gradientColors.put(R.drawable.gradient_vert, colors);
        gradientNames.put(R.drawable.gradient_vert, "Vert");
        quote2Colors.put(R.drawable.gradient_vert, new Integer[]{R.color.gradient_vert_1, R.color.gradient_vert_2});

        colors = new ArrayList<>();
        // Colour 2 is added before colour 1, so the gradient starts at rose_2. The quote pair
        // keeps that same order.
        colors.add(R.color.gradient_rose_2);
        colors.add(R.color.gradient_rose_1);
        gradientColors.put(R.drawable.gradient_rose, colors);
        gradientNames.put(R.drawable.gradient_rose, "Rose");
        quote2Colors.put(R.drawable.gradient_rose, new Integer[]{R.color.gradient_rose_2, R.color.gradient_rose_1});

        colors = new ArrayList<>();
        // The only four-colour gradient. getShader gives it stops at 0, 0.4, 0.6 and 1, and
        // getGradientDrawable builds it in code from these same four colours. Its quote pair is
        // the first and fourth.
        colors.add(R.color.gradient_logo_1);
        colors.add(R.color.gradient_logo_2);
        colors.add(R.color.gradient_logo_3);
        colors.add(R.color.gradient_logo_4);
        gradientColors.put(R.drawable.gradient_logo, colors);
        gradientNames.put(R.drawable.gradient_logo, "Yolo");
        quote2Colors.put(R.drawable.gradient_logo, new Integer[]{R.color.gradient_logo_1, R.color.gradient_logo_4});

        colors = new ArrayList<>();
        colors.add(R.color.gradient_violet_1);
        colors.add(R.color.gradient_violet_2);
        gradientColors.put(R.drawable.gradient_violet, colors);
        gradientNames.put(R.drawable.gradient_violet, "Violet");
        quote2Colors.put(R.drawable.gradient_violet, new Integer[]{R.color.gradient_violet_1, R.color.gradient_violet_2});

        colors = new ArrayList<>();
        colors.add(R.color.gradient_jaune_1);
        colors.add(R.color.gradient_jaune_2);
        gradientColors.put(R.drawable.gradient_jaune, colors);
        gradientNames.put(R.drawable.gradient_jaune, "Jaune");
        quote2Colors.put(R.drawable.gradient_jaune, new Integer[]{R.color.gradient_jaune_1, R.color.gradient_jaune_2});

        colors = new ArrayList<>();
        colors.add(R.color.gradient_terre_1);
        colors.add(R.color.gradient_terre_2);
        gradientColors.put(R.drawable.gradient_terre, colors);
        gradientNames.put(R.drawable.gradient_terre, "Terre");
        quote2Colors.put(R.drawable.gradient_terre, new Integer[]{R.color.gradient_terre_1, R.color.gradient_terre_2});

        colors = new ArrayList<>();
        colors.add(R.color.gradient_emotion_1);
        colors.add(R.color.gradient_emotion_2);
        gradientColors.put(R.drawable.gradient_emotion, colors);
        gradientNames.put(R.drawable.gradient_emotion, "Emotion");
        // emotion, douceur and orange each take their quote pair from dedicated quote resources.
        quote2Colors.put(R.drawable.gradient_emotion, new Integer[]{R.color.gradient_emotion_quote_1, R.color.gradient_emotion_quote_2});

        colors = new ArrayList<>();
        colors.add(R.color.gradient_pastel_1);
        colors.add(R.color.gradient_pastel_2);
        gradientColors.put(R.drawable.gradient_pastel, colors);
        gradientNames.put(R.drawable.gradient_pastel, "Pastel");
        quote2Colors.put(R.drawable.gradient_pastel, new Integer[]{R.color.gradient_pastel_1, R.color.gradient_pastel_2});

        colors = new ArrayList<>();
        colors.add(R.color.gradient_eveil_1);
        colors.add(R.color.gradient_eveil_2);
        gradientColors.put(R.drawable.gradient_eveil, colors);
        gradientNames.put(R.drawable.gradient_eveil, "Eveil");
        // Unlike the gradient list, the eveil quote pair is reversed, putting colour 2 first.
        quote2Colors.put(R.drawable.gradient_eveil, new Integer[]{R.color.gradient_eveil_2, R.color.gradient_eveil_1});


        colors = new ArrayList<>();
        colors.add(R.color.gradient_douceur_1);
        colors.add(R.color.gradient_douceur_2);
        gradientColors.put(R.drawable.gradient_douceur, colors);
        gradientNames.put(R.drawable.gradient_douceur, "Douceur");
        quote2Colors.put(R.drawable.gradient_douceur, new Integer[]{R.color.gradient_douceur_quote_1, R.color.gradient_douceur_quote_2});


        colors = new ArrayList<>();
        colors.add(R.color.gradient_orange_1);
        colors.add(R.color.gradient_orange_2);
        gradientColors.put(R.drawable.gradient_orange, colors);
        gradientNames.put(R.drawable.gradient_orange, "Orange");
        quote2Colors.put(R.drawable.gradient_orange, new Integer[]{R.color.gradient_orange_quote_1, R.color.gradient_orange_quote_2});


        //add the Duotone Colors :
        colors = new ArrayList<>();
        // A fresh list is created before every duotoneColors.put for the same reason as above: the
        // map keeps the reference.
        colors.add(R.color.duotone_3A);
        colors.add(R.color.duotone_3B);
        duotoneColors.put(R.drawable.gradient_emotion, colors);
        colors = new ArrayList<>();
        colors.add(R.color.duotone_7A);
        colors.add(R.color.duotone_7B);
        duotoneColors.put(R.drawable.gradient_logo, colors);
        colors = new ArrayList<>();
        colors.add(R.color.duotone_9A);
        colors.add(R.color.duotone_9B);
        duotoneColors.put(R.drawable.gradient_jaune, colors);
        colors = new ArrayList<>();
        colors.add(R.color.duotone_2A);
        colors.add(R.color.duotone_2B);
        duotoneColors.put(R.drawable.gradient_bleu_clair, colors);
        colors = new ArrayList<>();
        colors.add(R.color.duotone_6A);
        colors.add(R.color.duotone_6B);
        duotoneColors.put(R.drawable.gradient_pastel, colors);
        colors = new ArrayList<>();
        colors.add(R.color.duotone_1A);
        colors.add(R.color.duotone_1B);
        duotoneColors.put(R.drawable.gradient_jaune_rose, colors);
        colors = new ArrayList<>();
        colors.add(R.color.duotone_4A);
        colors.add(R.color.duotone_4B);
        duotoneColors.put(R.drawable.gradient_rouge, colors);
        colors = new ArrayList<>();
        colors.add(R.color.duotone_5A);
        colors.add(R.color.duotone_5B);
        duotoneColors.put(R.drawable.gradient_vert, colors);
        colors = new ArrayList<>();
        colors.add(R.color.duotone_8A);
        colors.add(R.color.duotone_8B);
        duotoneColors.put(R.drawable.gradient_eveil, colors);

        // Mirrors the duotoneColors keys in insertion order. A gradient added to one table must
        // also be added to the other.
        duotoneList.add(R.drawable.gradient_emotion);
        duotoneList.add(R.drawable.gradient_logo);
        duotoneList.add(R.drawable.gradient_jaune);
        duotoneList.add(R.drawable.gradient_bleu_clair);
        duotoneList.add(R.drawable.gradient_pastel);
        duotoneList.add(R.drawable.gradient_jaune_rose);
        duotoneList.add(R.drawable.gradient_rouge);
        duotoneList.add(R.drawable.gradient_vert);
        duotoneList.add(R.drawable.gradient_eveil);

        listGradientsRandoms.add(R.drawable.gradient_rouge);
        listGradientsRandoms.add(R.drawable.gradient_bleu_clair);
        listGradientsRandoms.add(R.drawable.gradient_jaune);
        listGradientsRandoms.add(R.drawable.gradient_violet);

        // The first seven entries here are also copied into the polaroid pool below.
        listGradientsRandomsBis.add(R.drawable.gradient_jaune);
        listGradientsRandomsBis.add(R.drawable.gradient_rouge);
        listGradientsRandomsBis.add(R.drawable.gradient_pastel);
        listGradientsRandomsBis.add(R.drawable.gradient_jaune_rose);
        listGradientsRandomsBis.add(R.drawable.gradient_vert);
        listGradientsRandomsBis.add(R.drawable.gradient_rose);
        listGradientsRandomsBis.add(R.drawable.gradient_orange);
        // addAll copies the seven entries present at this moment. eveil is added only afterwards,
        // so this list has seven entries and listGradientsRandomsBis has eight.
        listGradientsPolaroidRandomsBis.addAll(listGradientsRandomsBis);
        listGradientsRandomsBis.add(R.drawable.gradient_eveil);

        listGradientsSwitchRandoms.add(R.drawable.gradient_jaune);
        listGradientsSwitchRandoms.add(R.drawable.gradient_rouge);
        listGradientsSwitchRandoms.add(R.drawable.gradient_emotion);
        listGradientsSwitchRandoms.add(R.drawable.gradient_bleu_clair);
        listGradientsSwitchRandoms.add(R.drawable.gradient_pastel);
        listGradientsSwitchRandoms.add(R.drawable.gradient_bleu_fonce);
        listGradientsSwitchRandoms.add(R.drawable.gradient_jaune_rose);
        listGradientsSwitchRandoms.add(R.drawable.gradient_douceur);
        listGradientsSwitchRandoms.add(R.drawable.gradient_vert);
        listGradientsSwitchRandoms.add(R.drawable.gradient_rose);
        listGradientsSwitchRandoms.add(R.drawable.gradient_orange);
        listGradientsSwitchRandoms.add(R.drawable.gradient_violet);
        listGradientsSwitchRandoms.add(R.drawable.gradient_terre);

        // The seven entries sit at listGradients indices 1, 3, 7, 2, 10, 5 and 15, all reachable
        // by nextInt(16).
        listGradientsMainRandoms.add(R.drawable.gradient_noir);
        listGradientsMainRandoms.add(R.drawable.gradient_rouge);
        listGradientsMainRandoms.add(R.drawable.gradient_bleu_fonce);
        listGradientsMainRandoms.add(R.drawable.gradient_emotion);
        listGradientsMainRandoms.add(R.drawable.gradient_douceur);
        listGradientsMainRandoms.add(R.drawable.gradient_bleu_clair);
        listGradientsMainRandoms.add(R.drawable.gradient_violet);

    }

    /**
     * For gradient_logo, the drawable is built at run time as a top-to-bottom GradientDrawable
     * from its four colours. Every other id is loaded as a drawable resource through
     * ContextCompat. The logo branch creates a new object on each call.
     */
    public static Drawable getGradientDrawable(int id, Context context) {
        if (id == R.drawable.gradient_logo) {
            return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ContextCompat.getColor(context, R.color.gradient_logo_1), ContextCompat.getColor(context, R.color.gradient_logo_2), ContextCompat.getColor(context, R.color.gradient_logo_3), ContextCompat.getColor(context, R.color.gradient_logo_4)});
        } else {
            return ContextCompat.getDrawable(context, id);
        }
    }

    /**
     * Builds a left-to-right GradientDrawable using every colour listed for the id, whatever the
     * count. Each colour resource id is first resolved to an ARGB int through the Context. The id
     * must be a key of gradientColors, since size() is called on the lookup result.
     */
    public static Drawable getGradientLinearDrawableButton(int id, Context context) {
        final List<Integer> theseColors = getGradientColors(id);
        int[] colors = new int[theseColors.size()];
        for (int index = 0; index < theseColors.size(); index++) {
            colors[index] = ContextCompat.getColor(context, theseColors.get(index));
        }
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
    }

    /**
     * Both stops are the same colour, so the shader paints one flat colour. The vertical 0 to 40
     * span and CLAMP then only extend that colour everywhere.
     */
    public static Shader getTextShader(Context context, int color) {
        return new LinearGradient(0, 0, 0, 40, new int[]{ContextCompat.getColor(context, color), ContextCompat.getColor(context, color)}, new float[]{0, 1}, Shader.TileMode.CLAMP);
    }

    /**
     * Draws the gradient diagonally from (0,0) to (width,height), with stops chosen by colour
     * count. For example, logo on a 100x200 area puts logo_2 at 40% and logo_3 at 60% along the
     * diagonal, repeating past the end. Two-colour gradients use CLAMP, and only the first two
     * entries are read in that branch. The id must be a key of gradientColors.
     */
    public static Shader getShader(int width, int height, Context context, int id) {
        final List<Integer> theseColors = getGradientColors(id);
        Shader shader;
        if (theseColors.size() == 3) {
            shader = new LinearGradient(0, 0, width, height, new int[]{ContextCompat.getColor(context, theseColors.get(0)), ContextCompat.getColor(context, theseColors.get(1)), ContextCompat.getColor(context, theseColors.get(2))}, new float[]{0, 0.5f, 1}, Shader.TileMode.REPEAT);
        } else if (theseColors.size() == 4) {
            shader = new LinearGradient(0, 0, width, height, new int[]{ContextCompat.getColor(context, theseColors.get(0)), ContextCompat.getColor(context, theseColors.get(1)), ContextCompat.getColor(context, theseColors.get(2)), ContextCompat.getColor(context, theseColors.get(3))}, new float[]{0, 0.4f, 0.6f, 1}, Shader.TileMode.REPEAT);
        } else {
            shader = new LinearGradient(0, 0, width, height, new int[]{ContextCompat.getColor(context, theseColors.get(0)), ContextCompat.getColor(context, theseColors.get(1))}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        }
        return shader;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size. It keeps the original's shape and alpha but
     * replaces its colours with the gradient for the id. The input bitmap is only read.
     */
    public static Bitmap addGradient(Bitmap originalBitmap, Context context, int id) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Bitmap updatedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(updatedBitmap);
        // The original is drawn first so that its alpha is already in the destination, where the
        // SRC_IN step below uses it as a mask.
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setShader(getShader(width, height, context, id));
        // SRC_IN keeps shader colour only where the destination has alpha, scaled by that alpha.
        // Fully transparent pixels stay transparent, and opaque ones take the gradient colour at
        // their position.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, width, height, paint);
        return updatedBitmap;
    }

    /**
     * TreeMap.get returns null for an id that is not a key. Every caller here calls size() on the
     * result, so such an id throws a NullPointerException there.
     */
    private static List<Integer> getGradientColors(int id) {
        return gradientColors.get(id);
    }

    /**
     * Returns a drawable id, not an index. It draws positions 0 to 15 of listGradients until it
     * hits one whose id is in listGradientsMainRandoms. Each draw succeeds with probability 7/16,
     * and position 16 (terre) is never drawn.
     */
    public static int newRandomPosition(Random rand) {
        int index = rand.nextInt(16);
        while (!listGradientsMainRandoms.contains(listGradients.get(index))) {
            index = rand.nextInt(16);
        }
        return listGradients.get(index);
    }

    /**
     * Reads the shared gradientCreation field. It is true only when that field holds blanc, jaune
     * or pastel.
     */
    public static boolean isGradientRandomable() {
        return gradientCreation == R.drawable.gradient_blanc || gradientCreation == R.drawable.gradient_jaune || gradientCreation == R.drawable.gradient_pastel;
    }

    /**
     * Takes a drawable id and covers the nine duotone gradients. Some labels differ from the
     * gradient's own name, such as logo as "Calme" and vert as "Glacial". Any other id falls back
     * to "Émotion".
     */
    public static String getDuotoneNamePicker(int id) {
        switch (id) {
            case R.drawable.gradient_logo:
                return "Calme";
            case R.drawable.gradient_eveil:
                return "Vert";
            case R.drawable.gradient_emotion:
                return "Émotion";
            case R.drawable.gradient_jaune:
                return "Jaune";
            case R.drawable.gradient_jaune_rose:
                return "Jaune Rose";
            case R.drawable.gradient_pastel:
                return "Pastel";
            case R.drawable.gradient_rouge:
                return "Rouge";
            case R.drawable.gradient_vert:
                return "Glacial";
            case R.drawable.gradient_bleu_clair:
                return "Bleu Clair";
        }
        return "Émotion";
    }

    /**
     * Returns a lowercase key for each of the 17 drawable ids, with logo mapped to "yolo". Any
     * unknown id, including 0, falls back to "blanc".
     */
    public static String getGradientName(int id) {
        switch (id) {
            case R.drawable.gradient_bleu_clair:
                return "bleu_clair";
            case R.drawable.gradient_bleu_fonce:
                return "bleu_fonce";
            case R.drawable.gradient_blanc:
                return "blanc";
            case R.drawable.gradient_douceur:
                return "douceur";
            case R.drawable.gradient_emotion:
                return "emotion";
            case R.drawable.gradient_eveil:
                return "eveil";
            case R.drawable.gradient_jaune:
                return "jaune";
            case R.drawable.gradient_jaune_rose:
                return "jaune_rose";
            case R.drawable.gradient_logo:
                return "yolo";
            case R.drawable.gradient_noir:
                return "noir";
            case R.drawable.gradient_orange:
                return "orange";
            case R.drawable.gradient_pastel:
                return "pastel";
            case R.drawable.gradient_rouge:
                return "rouge";
            case R.drawable.gradient_rose:
                return "rose";
            case R.drawable.gradient_terre:
                return "terre";
            case R.drawable.gradient_violet:
                return "violet";
            case R.drawable.gradient_vert:
                return "vert";
            default:
                return "blanc";
        }
    }

    /**
     * Takes a position in listGradients, not a resource id. Position 16 and any other value,
     * including negatives, return "Terre".
     */
    public static String getGradientNamePicker(int id) {
        switch (id) {
            case 0:
                return "Blanc";
            case 1:
                return "Noir";
            case 2:
                return "Émotion";
            case 3:
                return "Rouge";
            case 4:
                return "Jaune";
            case 5:
                return "Bleu Clair";
            case 6:
                return "Pastel";
            case 7:
                return "Bleu Foncé";
            case 8:
                return "Éveil";
            case 9:
                return "Jaune Rose";
            case 10:
                return "Douceur";
            case 11:
                return "Yolo";
            case 12:
                return "Vert";
            case 13:
                return "Rose";
            case 14:
                return "Orange";
            case 15:
                return "Violet";
            case 16:
            default:
                return "Terre";
        }
    }

    /**
     * Also takes a position from 0 to 16, with the same fallback to "Terre". Its labels at
     * positions 6, 8, 9 and 11 are not the ones getGradientNamePicker returns.
     */
    public static String getTexteNamePicker(int id) {
        switch (id) {
            case 0:
                return "Blanc";
            case 1:
                return "Noir";
            case 2:
                return "Émotion";
            case 3:
                return "Rouge";
            case 4:
                return "Jaune";
            case 5:
                return "Bleu Clair";
            case 6:
                return "Glacial";
            case 7:
                return "Bleu Foncé";
            case 8:
                return "Tropiques";
            case 9:
                return "Pastel";
            case 10:
                return "Douceur";
            case 11:
                return "Moutarde";
            case 12:
                return "Vert";
            case 13:
                return "Rose";
            case 14:
                return "Orange";
            case 15:
                return "Violet";
            case 16:
            default:
                return "Terre";
        }
    }
}
