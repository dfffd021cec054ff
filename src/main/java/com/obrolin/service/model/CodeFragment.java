/*
 * Gives the results list one view of both kinds of fragment, so either is shown alike.
 */
package com.obrolin.service.model;

import java.util.List;

/**
 * A piece of example code shown in the results list: a user's snippet or a scenario.
 */
public interface CodeFragment {
    String id();

    String urlTitle();

    String code();

    String codeSummary();

    List<Annotation> annotations();
}
