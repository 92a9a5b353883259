package com.sellatra.tricevendor.activities;

/**
 * The privacy policy from the drawer: the same legal entries as TermsAndConditions, under its own label.
 */
public class PrivacyPolicyActivity extends TermsAndConditions {
}
