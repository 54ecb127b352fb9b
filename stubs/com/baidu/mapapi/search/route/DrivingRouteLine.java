// Stand-in for the Baidu search SDK's DrivingRouteLine: one planned driving route, its ends, its
// steps (each a list of way points) and its length in metres.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

/**
 * Holds only the ends, the steps and the length. The SDK's route line also reports a duration, and
 * its steps give instructions and directions, which this stub lacks.
 */
public class DrivingRouteLine {
    public static class DrivingStep {
        private final RouteNode entrance, exit;
        private final List<LatLng> wayPoints;
        private final int distance;

        DrivingStep(RouteNode entrance, RouteNode exit, List<LatLng> wayPoints, int distance) {
            this.entrance = entrance;
            this.exit = exit;
            this.wayPoints = wayPoints;
            this.distance = distance;
        }

        public RouteNode getEntrance() { return entrance; }
        public RouteNode getExit() { return exit; }
        public List<LatLng> getWayPoints() { return wayPoints; }
        public int getDistance() { return distance; }
    }

    private final RouteNode starting, terminal;
    private final List<DrivingStep> steps;
    private final int distance;

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps, int distance) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
        this.distance = distance;
    }

    public RouteNode getStarting() { return starting; }
    public RouteNode getTerminal() { return terminal; }
    public List<DrivingStep> getAllStep() { return steps; }
    public int getDistance() { return distance; }
}
