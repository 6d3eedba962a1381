/*
 * Immutable entry of the language list: a language tag, a flag emoji and the language's name in
 * its own script, compared by value.
 */
package app.ui;

public final class LanguageOption {
    public final String flagEmoji;
    public final String languageTag;
    public final String nativeName;

    public LanguageOption(String languageTag, String flagEmoji, String nativeName) {
        this.languageTag = languageTag;
        this.flagEmoji = flagEmoji;
        this.nativeName = nativeName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two options are equal only when tag, flag and native name all match.
            return (obj instanceof LanguageOption) && this.languageTag.equals(((LanguageOption) obj).languageTag) && this.flagEmoji.equals(((LanguageOption) obj).flagEmoji) && this.nativeName.equals(((LanguageOption) obj).nativeName);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the three fields with the usual 31 multiplier and adds a constant, so equal
        // options always hash alike.
        return Boolean.hashCode(true) + ((this.languageTag.hashCode() * 31 + this.flagEmoji.hashCode()) * 31 + this.nativeName.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LanguageOption(languageTag=");
        sb.append(this.languageTag);
        sb.append(", flagEmoji=");
        sb.append(this.flagEmoji);
        sb.append(", nativeName=");
        // The text always ends with a fixed enabled=true part.
        return sb.append(this.nativeName).append(", enabled=true)").toString();
    }
}
