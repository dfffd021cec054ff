/*
 * Caches per project how many examples call each name. getHitsForName answers from the map at once
 * and starts a SearchStatsTask for a name not seen before. The task's result comes back through
 * updateResults, which merges it and restarts highlighting so annotators read the new counts.
 */
package com.obrolin.csp.annotation;

import com.obrolin.csp.tasks.SearchStatsTask;
import com.obrolin.service.client.SearchStats;
import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Holds, per project, how many examples call each name. Unknown names are asked for in the
 * background and highlighting re-runs when the answer comes.
 */
public class AnnotationManager {

  private final Project project;
  /**
   * Concurrent because highlighting reads it while pooled stats tasks write to it.
   */
  private final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();

  AnnotationManager(Project project) {
    this.project = project;
  }

  public static AnnotationManager getInstance(@NotNull Project project) {
    return ServiceManager.getService(project, AnnotationManager.class);
  }

  /**
   * A name seen for the first time counts 0 and is asked for once; a name the answer leaves out
   * stays at 0.
   */
  public int getHitsForName(@NotNull String name) {
    // putIfAbsent is atomic, so when two threads ask for the same new name only one of them starts
    // a request.
    Integer h = hits.putIfAbsent(name, 0);
    if (h == null) {
      ApplicationManager.getApplication().executeOnPooledThread(new SearchStatsTask(name, this));
      return 0;
    }
    return h;
  }

  public void updateResults(@NotNull SearchStats stats) {
    hits.putAll(stats.hits);
    // Restarting the daemon makes highlighting run again over open files with the merged counts.
    DaemonCodeAnalyzer.getInstance(project).restart();
  }
}
