package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.PoolFigure;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.factory.FigureFactory;
import com.peldetia.bpmn.workbench.policies.LayoutPolicy;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.CompoundSnapToHelper;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.SnapToGuides;
import org.eclipse.gef.SnapToHelper;
import org.eclipse.gef.rulers.RulerProvider;

/**
 * Pool edit part: lanes sit 26 px in from the pool's left edge and stack top to bottom, so pool
 * width is always lane width + 26.
 */
public class PoolPart extends ActivityPart {
	//泳道方向
	enum DIRECTION {
		TOP,
		DOWN
	};
	//记录在那个泳道上添加
	private Lane lane;
	private boolean isSizeChanged;
	
	/** 创建相应的Figure
	 */
	@Override
	protected IFigure createFigure() {
		
		IFigure fig = FigureFactory.createPoolFigure();
		// Registers the figure on the model so the model can reach its own figure.
		getActivity().setFigInstance((ActivityFigure) fig);
		return fig;
	}

	/**
	 * 获得泳池对象
	 * @return pool data model
	 */
	protected Pool getPool() {
		return (Pool) getModel();
	}

	/**
	 * @return the isSizeChanged
	 */
	public boolean isSizeChanged() {
		return this.isSizeChanged;
	}

	/**
	 * @param isSizeChanged the isSizeChanged to set
	 */
	public void setSizeChanged(boolean isSizeChanged) {
		this.isSizeChanged = isSizeChanged;
	}
	
	/**
	 * @return the poolFigure
	 */
	protected PoolFigure getPoolFigureInstance() {
		return (PoolFigure) getFigure();
	}
	
	
	
	/** get the figure of the content pane
	 */
	@Override
	public IFigure getContentPane() {
		return getPoolFigureInstance().getContentsPane();
	}

	/**
	 * 设置记录泳道
	 * @param lane
	 */
	public void setConstraintChangeLane(Lane lane){
		this.lane = lane;
	}
	
	/**
	 * 刷新视图
	 */
	@Override
	protected  void refreshVisuals() {
	
		// Two modes. If the pool was resized and has lane parts, the pool size is pushed down into
		// the lanes. Otherwise lanes are stacked and the pool height is fitted to them.
		if(isSizeChanged() && getLaneChildren().size() > 0){		
		
			// Cleared before the lanes are refreshed, so any later pool refresh, also one that a
			// lane starts from here, goes back to stacking lanes.
			this.setSizeChanged(false);
			// get the children
			final List<LanePart> getLaneChildren = this.getLaneChildren();
			int height = 0;
			
			for(LanePart lanePart : getLaneChildren) {
				// Example: a pool 500 wide gives lanes 474 wide, leaving room for the 26 px
				// header.
				lanePart.getActivity().getBound().width = this.getActivity().getBound().width - 26;
							
				lanePart.refreshVisuals();
				
				// Only lanes before the last are summed, because the last one takes whatever
				// height is left.
				if (getLaneChildren.indexOf(lanePart) != getLaneChildren.size() - 1) {
					height = height + lanePart.getActivity().getBound().height;
				}
			}
			
				// the last lane takes the remaining height
				LanePart lane = getLaneChildren.get(getLaneChildren.size() - 1);
				// Example: pool height 300 with lanes of 100 and 80 gives the last lane 120.
				lane.getActivity().getBound().height = this.getActivity().getBound().height - height;
				lane.refreshVisuals();
		}
		// rearrange the bounds
		else {
		
			final Pool pool = this.getPool();

			// get children of this pool
			final List<Lane> laneChildren = this.getPool().getLaneChidren();

			// layout lanes
			int laneIndex = 0;
		
			// for each lane
			int poolHeight = 0;

			for (Lane aLane : laneChildren) {
				// get children location
				final Point laneLocation = new Point(0, 0);
				// Each lane starts at x=26 and directly below the previous lane.
				laneLocation.translate(26, poolHeight);

				poolHeight += aLane.getBound().getSize().height;

				// set location
				aLane.getBound().x = laneLocation.x;
				aLane.getBound().y = laneLocation.y;

				// The recorded lane is applied once, on the first pass, and then cleared. With no
				// lanes it is kept until a later refresh that has lanes.
				if (this.lane != null) {
					//resize this lane
					this.resizeLane(this.lane);
					//布局之后置为null
					this.lane = null;
				}

				laneIndex++;
			}

			final Dimension poolSize = pool.getBound().getSize().getCopy();
			poolSize.height = poolHeight;

			// fit the pool height to its lanes
			if (laneIndex != 0) 
				pool.getBound().setSize(poolSize);			
		}
	
		// Runs last so the pool figure picks up the bound changed above.
		super.refreshVisuals();
	}

	/**
	 * 处理泳道大小
	 * @param activity
	 */
	private void resizeLane(Activity activity) {
		
		
		((Activity) this.getModel()).getBound().width = activity.getBound().width + 26;

		List<Lane> modelChildren = this.getPool().getLaneChidren();
		
		for (Lane lane : modelChildren)
			lane.getBound().width = activity.getBound().width;
	}

	/**
	 * get the model children
	 */
	@Override
	protected List<Activity> getModelChildren() {
		
		return this.getPool().getChildren();
	}
	
	
	
	
	/**
	 * Creates EditPolices.
	 */
	@Override
	protected void createEditPolicies() {
		super.createEditPolicies();
		// dynamic layout of children
		installEditPolicy("LayoutEditPolicy", new LayoutPolicy()); //$NON-NLS-1$
	}
	
	/**
	 * get all of the lane edit part children
	 * @return the lane edit parts
	 */

	public List<LanePart> getLaneChildren() {
		
		List<LanePart> laneParts = new ArrayList<LanePart>();
		
		@SuppressWarnings("rawtypes")
		final List children = getChildren();
		// Only LanePart children are returned; other child parts are skipped.
		for (Object childPart: children){
			if (childPart instanceof LanePart){
				LanePart lanePart = (LanePart)childPart;
				laneParts.add(lanePart);
			}	
		}
		
		return laneParts;
	}
	
	/**
	 * Snap helpers are added in the order guides, geometry, grid, each only when its viewer
	 * property is true. The result is null for none, the helper itself for one, and a compound for
	 * more.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object getAdapter(Class adapter) {    
		// for: snap to geometry
		if (adapter == SnapToHelper.class) {
			List<SnapToHelper> snapStrategies = new ArrayList<SnapToHelper>();
			Boolean val = (Boolean) this.getViewer().getProperty(RulerProvider.PROPERTY_RULER_VISIBILITY);
			if (val != null && val.booleanValue())
				snapStrategies.add(new SnapToGuides(this));
			val = (Boolean) this.getViewer().getProperty(SnapToGeometry.PROPERTY_SNAP_ENABLED);
			if (val != null && val.booleanValue())
				snapStrategies.add(new SnapToGeometry(this));
			val = (Boolean) this.getViewer().getProperty(SnapToGrid.PROPERTY_GRID_ENABLED);
			if (val != null && val.booleanValue())
				snapStrategies.add(new SnapToGrid(this));
		
			if (snapStrategies.size() == 0)
				return null;
			if (snapStrategies.size() == 1)
				return snapStrategies.get(0);
			SnapToHelper ss[] = new SnapToHelper[snapStrategies.size()];
			for (int i = 0; i < snapStrategies.size(); i++) {
				ss[i] = snapStrategies.get(i);
			}
			return new CompoundSnapToHelper(ss);
		} else {
			return super.getAdapter(adapter);
		}
	}
	
}
