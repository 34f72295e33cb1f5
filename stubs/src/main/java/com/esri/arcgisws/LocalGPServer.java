/* Stand-in: plain in-process replacement for the outside GIS server's geoprocessing service, with two tools over the data set; written from this project's callers. */
package com.esri.arcgisws;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Tools: CountFeatures (Layer, Where → Count) and ExportFeatures (Layer, Where → Output, a text file
 * with one feature a line). execute runs a tool at once; submitJob runs it on a worker thread.
 */
final class LocalGPServer implements GPServerPort {

	private static final String[] TOOLS = { "CountFeatures", "ExportFeatures" };

	private final GISData data;
	private final Map<String, Job> jobs = new ConcurrentHashMap<String, Job>();
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "gp-jobs");
			t.setDaemon(true);
			return t;
		}
	});

	LocalGPServer(GISData data) {
		this.data = data;
	}

	private static final class Job {
		String tool;
		volatile EsriJobStatus status = EsriJobStatus.esriJobSubmitted;
		final List<JobMessage> messages = new ArrayList<JobMessage>();
		volatile GPResult result;
		Future<?> future;
	}

	public String[] getToolNames() {
		return TOOLS.clone();
	}

	public String[] getTaskNames() {
		return TOOLS.clone();
	}

	public GPToolInfo[] getToolInfos() {
		GPToolInfo[] infos = new GPToolInfo[TOOLS.length];
		for (int i = 0; i < infos.length; i++)
			infos[i] = getToolInfo(TOOLS[i]);
		return infos;
	}

	public GPToolInfo[] getTaskInfos() {
		return getToolInfos();
	}

	public GPToolInfo getToolInfo(String toolName) {
		GPToolInfo info = new GPToolInfo();
		if (toolName.equals(TOOLS[0])) {
			info.setParameters(new ToolParameter[] { parameter("Layer"), parameter("Where"), parameter("Count") });
		} else if (toolName.equals(TOOLS[1])) {
			info.setParameters(new ToolParameter[] { parameter("Layer"), parameter("Where"), parameter("Output") });
		} else {
			throw new IllegalArgumentException("no tool " + toolName);
		}
		return info;
	}

	private static ToolParameter parameter(String name) {
		ToolParameter p = new ToolParameter();
		p.setName(name);
		return p;
	}

	public EsriExecutionType getExecutionType() {
		// Always reports asynchronous, and execute and submitJob both work whatever this says. An
		// ArcGIS geoprocessing service reports the execution type it was published with.
		return EsriExecutionType.esriExecutionTypeAsynchronous;
	}

	/** This service makes no map of its results. */
	public String getResultMapServerName() {
		return "";
	}

	public GPResult execute(String toolName, GPValue[] values, GPResultOptions options) {
		GPResult result = new GPResult();
		result.setValues(new GPValue[] { run(toolName, values, new ArrayList<JobMessage>()) });
		return result;
	}

	/** Runs a tool: its inputs are the layer name and the where clause, as GPStrings. */
	private GPValue run(String toolName, GPValue[] values, List<JobMessage> messages) {
		getToolInfo(toolName);
		if (values == null || values.length != 2 || !(values[0] instanceof GPString) || !(values[1] instanceof GPString))
			throw new IllegalArgumentException(toolName + " takes two GPStrings: the layer and the where clause");
		String layerName = ((GPString) values[0]).getValue(), where = ((GPString) values[1]).getValue();
		message(messages, "Executing " + toolName + " on " + layerName + " where " + where);
		GISData.Layer layer = data.layer(layerName);
		QueryFilter filter = new QueryFilter();
		filter.setWhereClause(where);
		List<GISData.Feature> found = layer.query(filter);
		message(messages, found.size() + " features found");
		if (toolName.equals(TOOLS[0])) {
			GPLong count = new GPLong();
			count.setValue(found.size());
			return count;
		}
		StringBuilder text = new StringBuilder();
		for (GISData.Feature f : found) {
			for (int i = 0; i < f.values.length; i++)
				text.append(i > 0 ? "|" : "").append(f.values[i] == null ? "" : f.values[i]);
			text.append('\n');
		}
		DataFile file = new DataFile();
		try {
			file.setData(text.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		file.setURL(LocalGISServer.outputFile(layer.name, ".txt", file.getData()).toURI().toString());
		GPDataFile out = new GPDataFile();
		out.setFile(layer.name + ".txt");
		out.setDatasetName(layer.name);
		out.setData(file);
		return out;
	}

	private static void message(List<JobMessage> messages, String text) {
		JobMessage m = new JobMessage();
		m.setDescription(text);
		synchronized (messages) {
			messages.add(m);
		}
	}

	public String submitJob(final String toolName, final GPValue[] values) {
		getToolInfo(toolName);
		final Job job = new Job();
		job.tool = toolName;
		String id = UUID.randomUUID().toString();
		jobs.put(id, job);
		job.future = worker.submit(new Runnable() {
			public void run() {
				job.status = EsriJobStatus.esriJobExecuting;
				try {
					GPResult result = new GPResult();
					result.setValues(new GPValue[] { LocalGPServer.this.run(toolName, values, job.messages) });
					job.result = result;
					job.status = EsriJobStatus.esriJobSucceeded;
				} catch (RuntimeException e) {
					message(job.messages, String.valueOf(e.getMessage()));
					job.status = EsriJobStatus.esriJobFailed;
				}
			}
		});
		return id;
	}

	private Job job(String jobID) {
		Job job = jobs.get(jobID);
		if (job == null)
			throw new IllegalArgumentException("no job " + jobID);
		return job;
	}

	public EsriJobStatus getJobStatus(String jobID) {
		return job(jobID).status;
	}

	public JobMessage[] getJobMessages(String jobID) {
		Job job = job(jobID);
		synchronized (job.messages) {
			return job.messages.toArray(new JobMessage[job.messages.size()]);
		}
	}

	public void cancelJob(String jobID) {
		Job job = job(jobID);
		if (job.future.cancel(false))
			job.status = EsriJobStatus.esriJobCancelled;
	}

	/** The job's outputs named in paramNames (all for null). */
	public GPResult getJobResult(String jobID, String[] paramNames, GPResultOptions options) {
		Job job = job(jobID);
		if (job.status != EsriJobStatus.esriJobSucceeded)
			throw new IllegalStateException("job " + jobID + " has no result: it is " + job.status);
		GPResult result = new GPResult();
		ToolParameter[] params = getToolInfo(job.tool).getParameters();
		String output = params[params.length - 1].getName();
		List<GPValue> values = new ArrayList<GPValue>();
		for (String name : paramNames == null ? new String[] { output } : paramNames) {
			if (!name.equals(output))
				throw new IllegalArgumentException(job.tool + " has no output " + name);
			values.add(job.result.getValues()[0]);
		}
		result.setValues(values.toArray(new GPValue[values.size()]));
		return result;
	}
}
