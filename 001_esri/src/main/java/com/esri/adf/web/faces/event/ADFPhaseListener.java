package com.esri.adf.web.faces.event;

import com.esri.adf.web.util.WebUtil;

import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

/**
 * The ADFPhaseListener stores the current FacesContext in WebUtil before and
 * after every JSF lifecycle phase.
 *
 */
public class ADFPhaseListener implements PhaseListener {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public ADFPhaseListener() {
    }

    /**
     * Called after each phase; sets the current FacesContext.
     *
     * @param event PhaseEvent
     */
    @Override
    public void afterPhase(PhaseEvent event) {
        WebUtil.setFacesContext(event.getFacesContext());
    }

    /**
     * Called before each phase; sets the current FacesContext.
     *
     * @param event PhaseEvent
     */
    @Override
    public void beforePhase(PhaseEvent event) {
        WebUtil.setFacesContext(event.getFacesContext());
    }

    /**
     * Returns ANY phase
     *
     * @return ANY phase
     */
    @Override
    public PhaseId getPhaseId() {
        return PhaseId.ANY_PHASE;
    }
}
