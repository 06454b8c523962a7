package com.hyphenate.easeui.widget.star;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

/**
 * Iconify module of the star icons, written {ec-star} and {ec-star-o}. Its font, assets/fontec.ttf,
 * is a copy of DejaVu Sans Mono, which has the star characters.
 */
public class FontEcModule implements IconFontDescriptor {

    @Override
    public String ttfFileName() {
        return "fontec.ttf";
    }

    @Override
    public Icon[] characters() {
        return EcIcons.values();
    }

    public enum EcIcons implements Icon {
        ec_star('\u2605'),
        ec_star_o('\u2606');

        private final char character;

        EcIcons(char character) {
            this.character = character;
        }

        @Override
        public String key() {
            return name().replace('_', '-');
        }

        @Override
        public char character() {
            return character;
        }
    }
}
