/*
 * Three string preference keys, each built from a fixed integer through String.valueOf.
 */
package co.solterio.utils.constantutils;

public interface PreferenceConstants {

    String preferenceKeyOne = String.valueOf(1068552347);

    String preferenceKeyTwo = String.valueOf(995006607);

    String preferenceKeyThree = String.valueOf(-2008422671);

}
