/*
 * Holds the fixed list of languages offered on the language settings screen, in display order,
 * with English last.
 */
package app.ui;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class LanguageOptions {
    /**
     * Built once when the class loads. MixedListAdapter compares each tag with the current
     * language tag to mark the selected row, so these tags need the same form as that current tag,
     * as with "in" here.
     */
    public static final List ALL = CollectionsKt.listOf(new LanguageOption[]{new LanguageOption("bn", "🇧🇩", "বাংলা"), new LanguageOption("km", "🇰🇭", "ខ្មែរ"), new LanguageOption("zh", "🇨🇳", "中文"), new LanguageOption("hi", "🇮🇳", "हिन्दी"), new LanguageOption("in", "🇮🇩", "Bahasa Indonesia"), new LanguageOption("ky", "🇰🇬", "Кыргызча"), new LanguageOption("lo", "🇱🇦", "ລາວ"), new LanguageOption("mn", "🇲🇳", "Монгол"), new LanguageOption("my", "🇲🇲", "မြန်မာ"), new LanguageOption("ne", "🇳🇵", "नेपाली"), new LanguageOption("ur", "🇵🇰", "اردو"), new LanguageOption("fil", "🇵🇭", "Filipino"), new LanguageOption("si", "🇱🇰", "සිංහල"), new LanguageOption("tg", "🇹🇯", "Тоҷикӣ"), new LanguageOption("th", "🇹🇭", "ภาษาไทย"), new LanguageOption("tet", "🇹🇱", "Tetun"), new LanguageOption("uz", "🇺🇿", "Oʻzbek"), new LanguageOption("vi", "🇻🇳", "Tiếng Việt"), new LanguageOption("ko", "🇰🇷", "한국어"), new LanguageOption("en", "🌐", "English")});
}
