package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A UI component that allows selecting and sorting patterns and loading them in the editor
 */
//TODO getting a bit too complicated, see if could use something to simplify updating each value instead of creating lambdas everywhere
public class FileTree extends JPanel {

	private static final int WIDTH = 600;
	private static final int HEIGHT = 800;
	private final JTextField patternNameField;
	private final JTextField patternDifficultyField;
	private final JTextField patternLifeField;
	private final JTextField patternXPField;
	private final JTextField patternGoldField;
	private final JPanel authorsFiltersPanel;

	private final Array<String> ignoredDirectories = new Array<>();

	//static class data
	private static final String SPAN_FORMAT = "<span style='color:%s;'>%s</span>";
	private final File dir;
	private final Supplier<EditorPatternParserObserver> observerFactory;
	private final JViewport viewport;

	private class FileTreeNode extends DefaultMutableTreeNode {

		EditorPattern pattern;
		File file;
		String author = "";
		String patternName = "";

		FileTreeNode(String path) {
			super(path);
		}

		public void setPattern(EditorPattern pattern) {
			this.pattern = pattern;
		}

		public EditorPattern getPattern() {
			return pattern;
		}

		public void setFile(File file) {
			this.file = file;
		}

		public File getFile() {
			return file;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getAuthor() {
			return author;
		}

		public void setPatternName(String patternName) {
			this.patternName = patternName;
		}

		public String getPatternName() {
			return patternName;
		}
	}

	//last selected
	private String selectedNodePath = "";
	//save runnable handling
	private final Map<String, Mutables.MutableRunnable> savesMap = new HashMap<>();
	private Runnable createPattern;
	//authors filters
	private Map<String, Boolean> authorsFilters = new HashMap<>();
	private JTree tree;

	FileTree(File dir, Consumer<String> onPatternClick, Supplier<EditorPatternParserObserver> observerFactory, BiConsumer<String, String> renamePattern, BiConsumer<String, Integer> modifyDifficulty, BiConsumer<String, Integer> modifyLife, BiConsumer<String, Integer> modifyXP, BiConsumer<String, Integer> modifyGold) {
		//fields that need singular instances
		this.dir = dir;
		this.observerFactory = observerFactory;

		setLayout(new BorderLayout());

		//one-reference components
		ignoredDirectories.add("TMP");
		//TODO use path instead of names?
		tree = new JTree(addNodes(null, dir));
		//the tree
		tree.setCellRenderer(createCellRenderer());
		tree.addTreeSelectionListener(createSelectionListener(onPatternClick));
		tree.setBackground(Color.darkGray);
		//the panel that contains the tree
		JScrollPane scrollpane = new JScrollPane();
		viewport = scrollpane.getViewport();
		viewport.add(tree);
		//a splitpane that contains the tree above everything else

		JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// All extra height goes to the tree; the bottom controls keep their preferred size.
		sp.setResizeWeight(1.0);
		sp.setEnabled(true);
		// A zero-width divider leaves the user no handle to drag.
		sp.setDividerSize(0);
		sp.add(scrollpane);
		//bottom controls panel
		JPanel bottomControls = new JPanel(new BorderLayout());

		JButton saveButton = new JButton("Save");
		saveButton.addActionListener(e -> saveCurrentlySelectedNode());
		JButton createButton = new JButton("Create");
		createButton.addActionListener((e) -> {
			if (createPattern == null) {
				System.err.println("Runnable for creating a pattern hasn't been registered yet.");
				return;
			}
			// Posted to the libGDX thread, like the saves.
			Gdx.app.postRunnable(createPattern);
		});

		patternNameField = new JTextField(20);
		//rename pattern
		addListenersToTextField(patternNameField, () -> {
			renamePattern.accept(selectedNodePath, patternNameField.getText());
			saveCurrentlySelectedNode();
		});

		//different variables to control
		JPanel difPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		difPanel.add(new JLabel("Difficulty: "));
		difPanel.add(patternDifficultyField = new JTextField(4));
		addListenersToTextField(patternDifficultyField, () -> {
			// Fires when Enter is pressed. Text that is not an integer makes Integer.valueOf
			// throw, so neither the modifier nor the save runs.
			modifyDifficulty.accept(selectedNodePath, Integer.valueOf(patternDifficultyField.getText()));
			saveCurrentlySelectedNode();
		});

		JPanel lifePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		lifePanel.add(new JLabel("Life: "));
		lifePanel.add(patternLifeField = new JTextField(4));
		addListenersToTextField(patternLifeField, () -> {
			modifyLife.accept(selectedNodePath, Integer.valueOf(patternLifeField.getText()));
			saveCurrentlySelectedNode();
		});

		JPanel xpPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		xpPanel.add(new JLabel("XP: "));
		xpPanel.add(patternXPField = new JTextField(4));
		addListenersToTextField(patternXPField, () -> {
			modifyXP.accept(selectedNodePath, Integer.valueOf(patternXPField.getText()));
			saveCurrentlySelectedNode();
		});

		JPanel goldPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		goldPanel.add(new JLabel("Golds: "));
		goldPanel.add(patternGoldField = new JTextField(4));
		addListenersToTextField(patternGoldField, () -> {
			modifyGold.accept(selectedNodePath, Integer.valueOf(patternGoldField.getText()));
			saveCurrentlySelectedNode();
		});

		//authors filters use flowlayout since they could scale
		authorsFiltersPanel = new JPanel(new FlowLayout());

		//grid containing all pattern-specific data controls
		JPanel patternSpecificDataControls = new JPanel(new GridLayout(4, 2));
		//general controls such as creating a new file, adding a filter etc
		JPanel renameAndSaveControls = new JPanel(new FlowLayout());
		JPanel globalControls = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		//add components to subcontainers
		renameAndSaveControls.add(patternNameField);
		renameAndSaveControls.add(saveButton);
		patternSpecificDataControls.add(difPanel);
		patternSpecificDataControls.add(lifePanel);
		patternSpecificDataControls.add(xpPanel);
		patternSpecificDataControls.add(goldPanel);
		globalControls.add(authorsFiltersPanel);
		globalControls.add(createButton);
		//add subcontainers to bottom container
		bottomControls.add(renameAndSaveControls, BorderLayout.WEST);
		bottomControls.add(globalControls, BorderLayout.EAST);
		bottomControls.add(patternSpecificDataControls, BorderLayout.SOUTH);
		//add bottom controls container to split pane
		sp.add(bottomControls);
		//add splitpane to this panel
		add(sp, BorderLayout.CENTER);
	}

	private static void addListenersToTextField(JTextField field, final Runnable onInteraction) {
		field.addActionListener((e) -> onInteraction.run());
	}

	/**
	 * Should be called to register the different authors in the dictionaries so that the UI is filled
	 * Initially everything is shown
	 *
	 * @param authors the list of authors to be registered
	 */
	void registerListOfAuthors(List<String> authors) {
		authors.forEach((author) -> {
			// put resets a repeated author to shown, but a second checkbox is still added for it.
			authorsFilters.put(author, true);
			JCheckBox authorCheckbox = new JCheckBox(author);
			authorCheckbox.setSelected(true);
			authorCheckbox.addActionListener((e) -> {
				authorsFilters.replace(author, authorCheckbox.isSelected());
				// Rebuilds the whole tree from disk with the filter applied; passing "" leaves
				// nothing selected afterwards.
				refreshTreeWithSelection("");
			});
			authorsFiltersPanel.add(authorCheckbox);
			authorsFiltersPanel.revalidate();
			authorsFiltersPanel.repaint();
		});
	}

	/**
	 * Runs the save runnable for the currently selected node
	 */
	private void saveCurrentlySelectedNode() {
		//post the save runnable registered for the selected node
		Mutables.MutableRunnable savesRunnable = savesMap.get(selectedNodePath);
		if (savesRunnable == null) {
			System.err.println("No saves runnable registered for " + selectedNodePath);
			return;
		}
		// Posted so the save runs on the libGDX application thread rather than the Swing event
		// thread.
		Gdx.app.postRunnable(savesRunnable);
	}

	/**
	 * Register a runnable for the duplication of the current pattern in the editor. To be called by other components of the editor window
	 *
	 * @param duplicateCurrentPattern the runnable to be called upon a click of the create button
	 */
	void registerCreateRunnable(Runnable duplicateCurrentPattern) {
		createPattern = duplicateCurrentPattern;
	}

	/**
	 * This should be called by the component that listens the currently selected file since the runnable might have been inserted after filetree parsing
	 *
	 * @param patternPath   the path of the pattern to be saved
	 * @param saveRunnables the runnable responsible of the saving
	 * @param runSave       should we run the save runnables immediately after being set?
	 */
	void registerAndRunSave(String patternPath, Mutables.MutableRunnable saveRunnables, boolean runSave) {
		// Replaces any runnable already registered for this path.
		savesMap.put(patternPath, saveRunnables);
		if (runSave) {
			Gdx.app.postRunnable(saveRunnables);
		}
	}

	/**
	 * Selects the first pattern of the tree
	 */
	void selectFirstPattern() {
		FileTreeNode root = (FileTreeNode) tree.getModel().getRoot();
		// On a tree with no patterns this is a directory or the root, and the selection listener
		// ignores it.
		DefaultMutableTreeNode firstLeaf = root.getFirstLeaf();
		tree.setSelectionPath(new TreePath(firstLeaf.getPath()));
	}

	/**
	 * Creates a selection listener to be placed upon the tree. It retrieves the selected node and plays it by calling the pattern
	 * click runnable
	 *
	 * @param onPatternClick the action performed when pattern is clicked
	 * @return a TreeSelectionListener that holds all the necessary information/logic for handling interactions with a pattern
	 */
	private TreeSelectionListener createSelectionListener(Consumer<String> onPatternClick) {
		return (e) -> {
			TreePath path = e.getPath();
			FileTreeNode filenode = (FileTreeNode) path.getLastPathComponent();
			File file = filenode.getFile();
			if (file != null) {
				if (!file.isDirectory()) {
					String finalpath = file.toPath().toAbsolutePath().toString();
					//only json files are patterns
					String extension = finalpath.substring(finalpath.lastIndexOf('.') + 1);
					if (!extension.equals("json")) {
						return;
					}

					// The editor is notified before selectedNodePath changes, so during this call
					// the previous selection is still the one saves and edits apply to.
					onPatternClick.accept(finalpath);
					//register currently selected
					selectedNodePath = finalpath;
					//update UI
					patternNameField.setText(filenode.getPatternName());

					// Non-null here: only parsed "_p.json" files get leaf nodes with a file, and
					// every such node has its pattern set.
					EditorPattern pattern = filenode.getPattern();

					patternDifficultyField.setText(String.valueOf(pattern.getDifficulty()));
					patternLifeField.setText(String.valueOf(pattern.getLife()));
					patternXPField.setText(String.valueOf(pattern.getXp()));
					patternGoldField.setText(String.valueOf(pattern.getGolds()));
				}
			}
		};
	}

	private static DefaultTreeCellRenderer createCellRenderer() {
		return new DefaultTreeCellRenderer() {
			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				FileTreeNode node = (FileTreeNode) value;
				String text;
				EditorPattern pattern = node.getPattern();
				// Only pattern nodes carry a pattern; directory nodes and the root fall back to
				// the plain directory name.
				if (pattern == null) {
					//file is a directory, just print its name
					text = node.getFile().getName();
				} else {
					//file is a pattern, print its name alongside the data
					text = "[" +
							String.format(SPAN_FORMAT, "#E52424", "D" + pattern.getDifficulty()) + ", " +
							String.format(SPAN_FORMAT, "#81E524", pattern.getLife() + "L") + ", " +
							String.format(SPAN_FORMAT, "#249AE5", pattern.getXp() + "xp") + ", " +
							String.format(SPAN_FORMAT, "#E5D024", pattern.getGolds() + "g") + "] " +
							node.getPatternName() +
							String.format(SPAN_FORMAT, "#D3D3D3", " (" + node.getFile().getName() + ")") + " " +
							//author span
							String.format(SPAN_FORMAT, "green", "[" + node.getAuthor() + "]");
				}
				setText("<html>" + text + "</html>");
				setBackground((sel) ? Color.blue : Color.darkGray);
				setForeground(Color.white);
				setOpaque(true);
				return this;
			}
		};
	}

	//TODO use the actual content of directory for pattern loading instead of files
	private FileTreeNode addNodes(FileTreeNode curTop,
								  File dir) {
		String curPath = dir.getPath();
		FileTreeNode curDir = new FileTreeNode(curPath);
		curDir.setFile(dir);
		String dirname = dir.getName();
		// An ignored directory returns before being attached to curTop, so it and everything under
		// it stay out of the tree. At the root it would still be returned as an empty node.
		for (String ignoredName : ignoredDirectories) {
			if (dirname.equals(ignoredName)) {
				return curDir;
			}
		}

		if (curTop != null) { // should only be null at root XXX
			curTop.add(curDir);
		}

		Vector<String> ol = new Vector<>();
		String[] tmp = dir.list();
		// dir.list() returns null when dir is not a readable directory; this turns that into a
		// NullPointerException instead of an empty listing.
		for (String aTmp : Objects.requireNonNull(tmp)) {
			ol.addElement(aTmp);
		}
		// Case-insensitive sort, so "b.json" and "B.json" sit together. Directories are added
		// during the first pass and files during the second, so subdirectories always come before
		// files under the same parent.
		ol.sort(String.CASE_INSENSITIVE_ORDER);
		File f;
		Vector<String> files = new Vector<>();
		Vector<File> filesPaths = new Vector<>();
		// Make two passes, one for Dirs and one for Files. This is #1.
		for (int i = 0; i < ol.size(); i++) {
			String thisObject = ol.elementAt(i);
			String newPath;
			// A root of "." yields "name" instead of "./name".
			if (curPath.equals("."))
				newPath = thisObject;
			else
				newPath = curPath + File.separator + thisObject;
			if ((f = new File(newPath)).isDirectory()) {
				addNodes(curDir, f);
			} else {
				files.addElement(thisObject);
				filesPaths.addElement(f);
			}
		}
		// Pass two: for files.
		for (int fnum = 0; fnum < files.size(); fnum++) {
			String path = files.elementAt(fnum);
			File file = filesPaths.elementAt(fnum);

			//create a temporal parser observer of patterns to retrieve pattern information
			EditorPatternParserObserver observer = observerFactory.get();
			//parse file and retrieve statistics
			String filePath = file.toPath().toAbsolutePath().toString();
			// Only files ending in "_p.json" are parsed as patterns; every other file is skipped
			// and gets no node, though it was collected in the first pass.
			if (!filePath.endsWith("_p.json")) {
				continue;
			}

			// A file that fails to parse is logged and left out of the tree, so one bad pattern
			// does not stop the rest of the directory from loading.
			try {
				PatternJSONLoader.load(observer, filePath);
			} catch (Exception e) {
				System.err.println("Error loading pattern " + filePath + " : ");
				e.printStackTrace();
				continue;
			}
			EditorPattern pattern = observer.getPattern();

			//check if this author has been filtered
			if (!authorsFilters.containsKey(pattern.getAuthor()) || authorsFilters.get(pattern.getAuthor())) {
				FileTreeNode newChild = new FileTreeNode(path);
				newChild.setFile(file);
				newChild.setAuthor(pattern.getAuthor());
				newChild.setPatternName(pattern.getName());
				newChild.setPattern(pattern);
				curDir.add(newChild);
			}
		}

		return curDir;
	}

	@SuppressWarnings("unchecked")
	private TreePath find(FileTreeNode root, String fullPath) {
		Enumeration<TreeNode> e = root.depthFirstEnumeration();
		while (e.hasMoreElements()) {
			FileTreeNode node = (FileTreeNode) e.nextElement();
			// Matches on the absolute path string, the same form stored in selectedNodePath.
			if (node.getFile().toPath().toAbsolutePath().toString().equals(fullPath)) {
				return new TreePath(node.getPath());
			}
		}
		// Null when the file is gone or its author is filtered out.
		return null;
	}

	void refreshTreeWithSelection(String selectedPath) {
		tree.removeAll();
		// This JTree exists only to wrap the rebuilt root in a model; the displayed tree keeps its
		// renderer and listener.
		JTree jTree = new JTree(addNodes(null, dir));
		tree.setModel(jTree.getModel());
		viewport.add(tree);

		if (!selectedPath.equals("")) {
			//find the selected file
			TreePath path = find((FileTreeNode) tree.getModel().getRoot(), selectedPath);
			// A selection that is no longer in the tree is dropped silently.
			if (path == null)
				return;
			tree.setSelectionPath(path);
		}
	}

	@Override
	public Dimension getMinimumSize() {
		// The same fixed 600x800 size is used for both minimum and preferred.
		return new Dimension(WIDTH, HEIGHT);
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(WIDTH, HEIGHT);
	}
}
