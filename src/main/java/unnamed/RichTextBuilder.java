/*
 * Builds an Android SpannableStringBuilder for a TextView from pieces added after or before the
 * main text. Appended pieces go into text and spans. Prepended pieces go into leadingText and
 * trailingSpans, with positions counted from the start of leadingText. Clickable groups record
 * their character range so that build can register clickable image and icon spans with the group
 * that contains them. build joins the two buffers, moves appended positions past the leading text,
 * then attaches one Android span per item position.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomAbsoluteSizeSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 构建富文本：支持在尾部追加以及在首部插入文本、SpanItem和可点击的组合内容。
 */
public class RichTextBuilder {
  /**
   * Main buffer for appended content; positions in spans and ranges index into it until build puts
   * leadingText in front.
   */
  private StringBuilder text;
  /**
   * Buffer for prepended content; each prepend adds to its end, so successive prepends appear in
   * call order ahead of text.
   */
  private StringBuilder leadingText;
  /**
   * Copy of the content with the placeholders of sized text, images and icons removed; build
   * passes it to the size, image and tag spans and uses the full text when it stays empty.
   */
  private StringBuilder plainText;
  private Context context;
  private TextView textView;

  private List<SpanItem> spans;
  private List<SpanItem> trailingSpans; //将该类型元素放置到平常元素之后merge,index即正常不变
  /**
   * Ranges of prepended clickable groups, counted from the start of leadingText; kept apart from
   * ranges so that build does not shift them.
   */
  private Map<ClickSpanItem, SpanRange> pendingRanges = new HashMap<>();
  /**
   * Ranges of appended clickable groups; build adds the leadingText length to each start and then
   * merges pendingRanges in.
   */
  private Map<ClickSpanItem, SpanRange> ranges = new HashMap<>();

  /**
   * Character range of one clickable group; start becomes an index into the final text once build
   * has shifted it.
   */
  static class SpanRange {
    int start;
    int length;

    public SpanRange(int start, int length) {
      this.start = start;
      this.length = length;
    }
  }

  public RichTextBuilder(Context context, TextView tv) {
    this(context, tv, null);
  }

  public RichTextBuilder(Context context, TextView tv, String text) {
    init(context, tv, text);
  }

  public RichTextBuilder(Context context, TextView tv, String text, SpanItem... items) {
    init(context, tv, text, items);
  }

  /**
   * Creates every buffer and list, so the public methods can treat them as non-null; null or empty
   * text leaves all buffers empty and ignores the items.
   */
  private void init(Context context, TextView tv, String text, SpanItem... items) {
    this.text = new StringBuilder(TextUtils.isEmpty(text) ? "" : text);
    leadingText = new StringBuilder("");
    plainText = new StringBuilder("");
    spans = new ArrayList<>();
    trailingSpans = new ArrayList<>();
    this.context = context;
    textView = tv;

    if (!TextUtils.isEmpty(text)) {
      if (items != null && items.length > 0) {
        // Offset 0, because text is the whole main buffer at this point.
        addTextWithSpans(false, 0, text, items);
      } else {
        plainText.append(text);
      }
    }
  }

  /**
   * Finds each item's text by its match mode and stores absolute positions (offset by startIndex)
   * in the item, then removes placeholders from the local string before it goes into plainText.
   * Every item goes into the span list, even one whose text is empty or not found, and it keeps
   * whatever positions it already had.
   */
  private void addTextWithSpans(boolean isPrepend, int startIndex, String text, SpanItem... items) {
    Map<String, Boolean> replaceAllMap = new HashMap<>();
    for (SpanItem item : items) {
      String str = item.getText();
      if (!TextUtils.isEmpty(str) && text.contains(str)) {
        final int length = str.length();
        switch (item.getMatchMode()) {
          case 1: { // first occurrence
            item.setStartPositions(new int[] { text.indexOf(str) + startIndex });
            break;
          }
          case 2: { // last occurrence
            item.setStartPositions(new int[] { text.lastIndexOf(str) + startIndex });
            break;
          }
          // Collects occurrences that do not overlap, because the search resumes after each match:
          // "a" in "a-b-a" gives 0 and 4, and "aa" in "aaa" gives only 0.
          case 3: { // every occurrence
            int fromIndex = text.indexOf(str);
            List<Integer> indexes = new ArrayList<>();
            indexes.add(Integer.valueOf(fromIndex));
            fromIndex += length;
            boolean next = true;
            while (next) {
              int tmp = text.indexOf(str, fromIndex);
              if (tmp != -1) {
                indexes.add(Integer.valueOf(tmp));
                fromIndex = tmp + length;
              } else {
                next = false;
              }
            }
            int[] tmpArray = new int[indexes.size()];
            for (int i = 0; i < indexes.size(); i++) {
              // With startIndex 3, positions 0 and 4 become 3 and 7.
              tmpArray[i] = indexes.get(i).intValue() + startIndex;
            }
            item.setStartPositions(tmpArray);
            break;
          }
          // Any other mode sets nothing, so the item keeps the positions it had before this call.
          default:
            break;
        }

        int[] indexArray = item.getStartPositions();
        if (indexArray != null && indexArray.length != 0) {
          // Only items that draw something other than their own text have their placeholder
          // removed: text with an explicit size, images and icons. Styled text at the default size
          // stays in plainText.
          if (item instanceof TextSpanBuilder) {
            TextSpanBuilder textItem = (TextSpanBuilder) item;
            if (textItem.getTextSize() > 0f) {
              if (indexArray.length > 1) {
                replaceAllMap.put(str, Boolean.valueOf(true));
              } else {
                replaceAllMap.put(str, Boolean.valueOf(false));
              }
            }
          } else if (item instanceof ImageSpanBuilder
              || item instanceof IconSpanItem) {
            //将图片和图标的占位文字从纯文本中清除
            if (indexArray.length > 1) {
              replaceAllMap.put(str, Boolean.valueOf(true));
            } else {
              replaceAllMap.put(str, Boolean.valueOf(false));
            }
          }
        }
      }
    }

    if (!replaceAllMap.isEmpty()) {
      for (Map.Entry<String, Boolean> entry : replaceAllMap.entrySet()) {
        // Acts only on the local string, after all positions were found in the unstripped text;
        // Pattern.quote makes regex characters in the placeholder match literally.
        text = entry.getValue().booleanValue() ? text.replaceAll(Pattern.quote(entry.getKey()), "")
            : text.replace(entry.getKey(), "");
      }
    }

    if (isPrepend) {
      plainText.insert(0, text);
      trailingSpans.addAll(Arrays.asList(items));
    } else {
      plainText.append(text);
      spans.addAll(Arrays.asList(items));
    }
  }

  /**
   * Appends a span item.
   */
  public RichTextBuilder appendSpan(SpanItem spanItem) {
    // A null item, or one with empty text, is ignored; otherwise it goes at the current end of
    // text, and plainText does not change.
    if (spanItem != null) {
      String str = spanItem.getText();
      if (!TextUtils.isEmpty(str)) {
        int start = text.length();
        spanItem.setStartPositions(new int[] { start });
        text.append(str);
        spans.add(spanItem);
      }
    }

    return this;
  }

  /**
   * Appends a clickable item made up of the given sub items.
   */
  public RichTextBuilder appendClickable(ClickSpanItem parentItem, Object... subItems) {
    addSpannableObjects(false, parentItem, subItems);
    return this;
  }

  /**
   * Appends a plain string and a list of span items.
   */
  public RichTextBuilder appendText(String str, SpanItem... items) {
    if (!TextUtils.isEmpty(str)) {
      if (items != null && items.length > 0) {
        // If text is "Hi " (length 3) and an item's "b" is first found at 1 in "ab", its position
        // becomes 4.
        addTextWithSpans(false, text.length(), str, items);
      } else {
        plainText.append(str);
      }

      // text grows only after positions are found, since they are based on its length before this
      // call.
      text.append(str);
    }

    return this;
  }

  /**
   * Prepend a span item to the head of the rich text.
   */
  public RichTextBuilder prependSpan(SpanItem spanItem) {
    if (spanItem != null) {
      String str = spanItem.getText();
      if (!TextUtils.isEmpty(str)) {
        // Inserting at the current length appends, so the item sits after earlier prepends.
        int start = leadingText.length();
        spanItem.setStartPositions(new int[] { start });
        leadingText.insert(start, str);
        trailingSpans.add(spanItem);
      }
    }

    return this;
  }

  public RichTextBuilder prependClickable(ClickSpanItem spanItem, Object... subItems) {
    addSpannableObjects(true, spanItem, subItems);
    return this;
  }

  public RichTextBuilder prependText(String str, SpanItem... items) {
    if (!TextUtils.isEmpty(str)) {
      if (items != null && items.length > 0) {
        // The offset is the length of leadingText before this call, because the string is appended
        // to it just below.
        addTextWithSpans(true, leadingText.length(), str, items);
      } else {
        // plainText receives the string at its front instead.
        plainText.insert(0, str);
      }

      leadingText.append(str);
    }

    return this;
  }

  private void addSpannableObjects(boolean isPrepend, ClickSpanItem clickSpanItem,
      Object... subItems) {
    // A null group, or null or empty sub items, adds nothing.
    if (clickSpanItem == null || subItems == null || subItems.length == 0) return;

    StringBuilder tmpStringBuilder = new StringBuilder();
    // Each sub item's position is the group start plus the length of group text gathered so far.
    int start = isPrepend ? leadingText.length() : text.length();
    for (Object object : subItems) {
      if (object instanceof TextSpanBuilder) {
        TextSpanBuilder tmpItem = (TextSpanBuilder) object;
        String str = tmpItem.getText();
        if (!TextUtils.isEmpty(str)) {
          // Clears the sub item's own click item, so build gives it color and style spans only and
          // the group supplies the clickable span.
          tmpItem.setClickSpanItem(null);
          tmpItem.setStartPositions(new int[] { start + tmpStringBuilder.length() });

          if (isPrepend) {
            trailingSpans.add(tmpItem);
          } else {
            spans.add(tmpItem);
          }

          tmpStringBuilder.append(str);
        }
      } else if (object instanceof ImageSpanBuilder) {
        ImageSpanBuilder tmpItem = (ImageSpanBuilder) object;
        String str = tmpItem.getText();
        if (!TextUtils.isEmpty(str)) {
          // Marked clickable so build registers its span with the group's range; a zero background
          // takes the group's color.
          tmpItem.setClickable(true);

          if (tmpItem.getBgColor() == 0 && clickSpanItem.getBgColor() != 0) {
            tmpItem.setBgColor(clickSpanItem.getBgColor());
          }

          tmpItem.setStartPositions(new int[] { start + tmpStringBuilder.length() });

          if (isPrepend) {
            trailingSpans.add(tmpItem);
          } else {
            spans.add(tmpItem);
          }

          tmpStringBuilder.append(str);
        }
      } else if (object instanceof IconSpanItem) {
        IconSpanItem tmpItem = (IconSpanItem) object;
        String str = tmpItem.getText();
        if (!TextUtils.isEmpty(str)) {
          tmpItem.setClickable(true);

          if (tmpItem.getIconBgColor() == 0 && clickSpanItem.getBgColor() != 0) {
            tmpItem.setIconBgColor(clickSpanItem.getBgColor());
          }

          tmpItem.setStartPositions(new int[] { start + tmpStringBuilder.length() });

          if (isPrepend) {
            trailingSpans.add(tmpItem);
          } else {
            spans.add(tmpItem);
          }

          tmpStringBuilder.append(str);
        }
      } else if (object instanceof String) {
        // Plain strings add group text without any span; objects of other types are skipped.
        tmpStringBuilder.append(object.toString());
      }
    }

    // With text of length 5 and sub items "Buy " and a text item "now", the text item lands at 9
    // and the group covers start 5, length 7.
    String tmpStr = tmpStringBuilder.toString();
    clickSpanItem.setText(tmpStr);
    clickSpanItem.setStartPositions(new int[] { start });

    SpanRange spanRange = new SpanRange(start, tmpStr.length());

    // Sub items were listed before the group, so build styles them first and adds the group's
    // clickable span afterwards.
    if (isPrepend) {
      leadingText.insert(start, tmpStr);
      trailingSpans.add(clickSpanItem);
      pendingRanges.put(clickSpanItem, spanRange);
    } else {
      text.append(tmpStr);
      spans.add(clickSpanItem);
      ranges.put(clickSpanItem, spanRange);
    }
  }

  /**
   * 将StringBuilder转成Android Spannable
   */
  public SpannableStringBuilder build() {
    // Puts leadingText in front and shifts every appended position and range by its length, so
    // with "VIP " an item at 2 moves to 6. Both steps change the builder, so a second build
    // repeats them.
    if (leadingText.length() > 0) {
      text.insert(0, leadingText);

      if (!spans.isEmpty()) {
        for (SpanItem item : spans) {
          int[] indexes = item.getStartPositions();
          if (indexes != null && indexes.length != 0) {
            for (int idx = 0; idx < indexes.length; idx++) {
              indexes[idx] += leadingText.length();
            }
          }
        }
      }

      // Ranges must be shifted before the span loop, because addRangeListener compares them with
      // final positions.
      if (!ranges.isEmpty()) {
        for (Map.Entry<ClickSpanItem, SpanRange> entry : ranges.entrySet()) {
          SpanRange range = entry.getValue();
          range.start += leadingText.length();
        }
      }
    }

    // Prepended ranges are merged after the shift, since they already count from index 0 of the
    // final text.
    if (!pendingRanges.isEmpty()) {
      ranges.putAll(pendingRanges);
    }

    if (!trailingSpans.isEmpty()) {
      spans.addAll(trailingSpans);
    }

    SpannableStringBuilder builder = null;
    // An empty final text returns null; with no items the text is returned without spans.
    if (text.length() == 0) {
    } else if (spans.isEmpty()) {
      builder = new SpannableStringBuilder(text.toString());
    } else {
      if (plainText.length() == 0) {
        plainText.append(text);
      }

      String plainContent = plainText.toString();
      builder = new SpannableStringBuilder(text);

      boolean hasTriggeredMovement = false;

      for (SpanItem item : spans) {
        String str = item.getText();
        int[] indexes = item.getStartPositions();
        // Items with no text or no positions, such as those their match mode did not find, get no
        // span.
        if (TextUtils.isEmpty(str) || indexes == null || indexes.length == 0) continue;

        int strLength = str.length();

        if (item instanceof TextSpanBuilder) {
          TextSpanBuilder textItem = (TextSpanBuilder) item;
          ClickSpanItem clickItem = textItem.getClickSpanItem();
          // The click item takes this item's text and background colors only where its own are
          // zero.
          if (clickItem != null) {
            if (clickItem.getTextColor() == 0) {
              clickItem.setTextColor(textItem.getTextColor());
            }

            if (clickItem.getBgColor() == 0) {
              clickItem.setBgColor(textItem.getBgColor());
            }
          }

          for (int index : indexes) {
            if (textItem.getTextColor() != 0) {
              builder.setSpan(new ForegroundColorSpan(textItem.getTextColor()), index, index + strLength,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // A background span is added here only for text that is not clickable.
            if (textItem.getBgColor() != 0 && clickItem == null) {
              builder.setSpan(new BackgroundColorSpan(textItem.getBgColor()), index, index + strLength,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (textItem.isUnderline()) {
              builder.setSpan(new UnderlineSpan(), index, index + strLength,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (textItem.isStrikethrough()) {
              builder.setSpan(new StrikethroughSpan(), index, index + strLength,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (textItem.isBold()) {
              builder.setSpan(new StyleSpan(Typeface.BOLD), index, index + strLength,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (textItem.getTextSize() > 0f) {
              // The text size is rounded to whole pixels.
              builder.setSpan(
                  new CustomAbsoluteSizeSpan(plainContent, textItem.getText(), Math.round(textItem.getTextSize()),
                      textView, textItem.getAlign()), index, index + strLength,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (clickItem != null) {
              // The movement method is set at most once, on the first clickable item, and only if
              // such an item exists.
              if (!hasTriggeredMovement) {
                hasTriggeredMovement = true;
                textView.setMovementMethod(PressableLinkMovementMethod.getInstance());
              }

              final ClickableTextSpan clickableSpan = new ClickableTextSpan(clickItem);
              builder.setSpan(clickableSpan, index, index + strLength,
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }
        } else if (item instanceof ImageSpanBuilder) {
          ImageSpanBuilder imageItem = (ImageSpanBuilder) item;
          Bitmap bitmap = imageItem.getBitmap();
          int width = imageItem.getWidth();
          int height = imageItem.getHeight();
          // Shrinks only when both target sizes are positive and below the bitmap's: a 200x100
          // bitmap with target 50x40 becomes 50x40, while target 250x40 keeps it. getBitmap must
          // be non-null when a positive size is set.
          if (width > 0 && height > 0) {
            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            if (width < originWidth && height < originHeight) {
              bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
              // The original bitmap is recycled only after a thumbnail was made.
              if (bitmap != null) { //立马将之前的bitmap资源释放
                imageItem.getBitmap().recycle();
                imageItem.setBitmap(bitmap);
              }
            }
          }

          VerticalAlignImageSpan imageSpan = null;
          // Each position gets a new span instance, since setting the same object again would move
          // it instead of adding a copy.
          for (int index : indexes) {
            imageSpan = new VerticalAlignImageSpan(RichTextBuilder.this.context, plainContent,
                imageItem);
            builder.setSpan(imageSpan, index, index + strLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (imageItem.isClickable()) {
              addRangeListener(index, index + strLength, imageSpan);
            }
          }
        } else if (item instanceof IconSpanItem) {
          IconSpanItem iconItem = (IconSpanItem) item;
          // The icon size is in sp and is converted to pixels before the spans are made.
          iconItem.setTextSizePx(spToPixels(RichTextBuilder.this.context, iconItem.getTextSize()));

          TagSpan tagSpan = null;
          for (int index : indexes) {
            tagSpan = new TagSpan(plainContent, iconItem);
            builder.setSpan(tagSpan, index, index + strLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (iconItem.isClickable()) {
              addRangeListener(index, index + strLength, tagSpan);
            }
          }
        } else if (item instanceof ClickSpanItem) {
          ClickSpanItem clickSpanItem = (ClickSpanItem) item;
          if (!hasTriggeredMovement) {
            hasTriggeredMovement = true;
            textView.setMovementMethod(PressableLinkMovementMethod.getInstance());
          }

          // Only the first position is used.
          int index = indexes[0];
          final ClickableTextSpan clickableSpan = new ClickableTextSpan(clickSpanItem);
          builder.setSpan(clickableSpan, index, index + strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (item instanceof CustomSpanItem) {
          CustomSpanItem customSpanItem = (CustomSpanItem) item;
          int index = indexes[0];
          // Custom spans use their own flags and only their first position.
          builder.setSpan(customSpanItem.getSpan(), index, index + strLength,
              customSpanItem.getFlags());
        }
      }
    }

    return builder;
  }

  // Registers the span with the first clickable range that fully contains [start, end].
  private void addRangeListener(int start, int end, ScrollStateListener listener) {
    if (ranges.isEmpty()) return;

    // ranges is a HashMap, so when more than one range contains the span, which one gets it is not
    // defined.
    Iterator<Map.Entry<ClickSpanItem, SpanRange>> itor = ranges.entrySet().iterator();
    while (itor.hasNext()) {
      Map.Entry<ClickSpanItem, SpanRange> entry = itor.next();
      SpanRange range = entry.getValue();
      int rangeStart = range.start;
      int len = range.length;
      int rangeEnd = rangeStart + len;

      // A range at 5 with length 7 ends at 12; a span [9, 12] fits, but [9, 13] and [4, 6] do not.
      if (start < rangeStart || end > rangeEnd) continue;

      ClickSpanItem spanItem = entry.getKey();
      List<ScrollStateListener> listeners = spanItem.getListeners();
      // The listener list is created on first use and stored on the group.
      if (listeners == null) {
        listeners = new ArrayList<>();
        spanItem.setListeners(listeners);
      }

      listeners.add(listener);
      // Stops at the first match, so each span is registered with one group only.
      break;
    }
  }

  /**
   * Multiplies by the scaled density, so 12 sp at a scaled density of 2.0 gives 24 px.
   */
  public static float spToPixels(Context context, float sp) {
    Resources r = context.getResources();
    return sp * r.getDisplayMetrics().scaledDensity;
  }
}
