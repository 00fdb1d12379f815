import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files ending in one of the given extensions.
 */
public class ExtensionFileFilter extends FileFilter{

	private String description;
	private String[] extensions;

	/**
	 * @param description : text shown in the chooser
	 * @param extensions : accepted extensions, without the dot
	 */
	public ExtensionFileFilter(String description, String[] extensions){
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file){
		if(file.isDirectory())
			return true;
		for(String extension : extensions)
			if(file.getName().endsWith("." + extension))
				return true;
		return false;
	}

	@Override
	public String getDescription(){
		return description;
	}
}
