/*
 * Holds one contact's name, a sort key string, a phone number, and flags for top display and
 * selection. compareTo orders contacts by the first character of the key: keys starting with an
 * uppercase A to Z letter come before other keys and sort alphabetically among themselves, and
 * contacts with a null or empty key go last. equals and hashCode use only name, key and phone
 * number, so the two flags never change equality or hashing.
 */
package com.galnelor.zeroner_pro.moldel;

import android.support.annotation.NonNull;

import java.util.Objects;

public class ContactInfo implements Comparable<ContactInfo> {
    private String name;
    private String name_character;
    private String phone_number;
    private boolean show_top = false;
    private boolean isSelected=false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public ContactInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_character() {
        return name_character;
    }

    public void setName_character(String name_character) {
        this.name_character = name_character;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public boolean isShow_top() {
        return show_top;
    }

    public void setShow_top(boolean showTop) {
        this.show_top = showTop;
    }

    @Override
    public int compareTo(@NonNull ContactInfo other) {
        // Stays 0 when both first characters are non-letters or the same letter, so such pairs
        // rank as equal.
        int index = 0;
        if (name_character != null && name_character.length() != 0) {
            if (other.getName_character() == null || other.getName_character().length() == 0) {
                // The other contact has no key, and a contact without one sorts after.
                return -1;
            }
            // Only the first character counts, so keys "AB" and "AZ" rank as equal.
            String key = name_character.substring(0, 1);
            String otherKey = other.getName_character().substring(0, 1);
            if (!key.matches("[A-Z]") && otherKey.matches("[A-Z]")) {
                index = 1;
            } else if (key.matches("[A-Z]") && !otherKey.matches("[A-Z]")) {
                index = -1;
            } else if (key.matches("[A-Z]") && otherKey.matches("[A-Z]")) {
                // Compares char codes: key "B" against "D" gives 'B' < 'D', so -1 and this contact
                // sorts first.
                if (key.charAt(0) > otherKey.charAt(0)) {
                    index = 1;
                } else if (key.charAt(0) < otherKey.charAt(0)) {
                    index = -1;
                }
            }
        } else {
            // This contact has no key, so it is placed after the other one.
            index = 1;
        }
        return index;
    }

    @Override
    public String toString() {
        return "ContactInfo{" +
                "name='" + name + '\'' +
                ", name_character='" + name_character + '\'' +
                ", phone_number='" + phone_number + '\'' +
                ", show_top=" + show_top +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactInfo)) return false;
        ContactInfo that = (ContactInfo) o;
        // Objects.equals lets null fields match null without throwing.
        return Objects.equals(this.getName(), that.getName()) &&
                Objects.equals(this.getName_character(), that.getName_character()) &&
                Objects.equals(this.getPhone_number(), that.getPhone_number());
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(getName());
        result = 31 * result + Objects.hashCode(getName_character());
        result = 31 * result + Objects.hashCode(getPhone_number());
        return result;
    }
}
