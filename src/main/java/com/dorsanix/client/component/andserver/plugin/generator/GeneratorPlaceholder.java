/*
 * Empty final class with no members, carrying only a spelling-inspection suppression.
 */
package com.dorsanix.client.component.andserver.plugin.generator;

@SuppressWarnings("SpellCheckingInspection")
public final class GeneratorPlaceholder {
}
