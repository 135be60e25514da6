/*
 * Holds a table's visual configuration as two properties, prefLib and style, where style is a
 * nested ConfigStyle holding height and width strings. Each property is a private field behind a
 * get_/set_ pair, and nothing is validated, so any value, null included, is stored as given.
 * JsonSerializer looks for these accessor pairs, so ToJson on an instance yields the members
 * prefLib and style, with height and width inside style, and leaves out unset ones. Both classes
 * carry a nested __Attrib that describes the constructor, properties, fields and accessors to the
 * runtime under .NET-style names.
 */
package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

/**
 * The visual builder's table configuration: the preferred chart library and the table's style.
 * Every property is null until set.
 */
public class TableVisualConfigTemplate extends system.Object implements ITypeableImplementable, Cloneable
{
	/**
	 * Holds the Class for this type, filled on first use by _GetType or writeObject.
	 */
	private static Class typeClass;

	public Type _GetType() throws ClassNotFoundException
	{
		// Yields the description only for an exact TableVisualConfigTemplate; a subclass instance
		// gets null.
		return ((typeClass == null ? (typeClass = Class.forName("brateBex.TableVisualConfigTemplate")) : typeClass) != ((Object)this).getClass() ? 0 : 1) != 0 ? TableVisualConfigTemplate.__Attrib._INSTANCE : null;
	}

	public TableVisualConfigTemplate()
	{
		super();
		prefLib = null;
		style = null;
	}

	public final String get_prefLib()
	{
		return prefLib;
	}

	public final void set_prefLib(String prefLib)
	{
		this.prefLib = prefLib;
	}

	public final ConfigStyle get_style()
	{
		return style;
	}

	/**
	 * Stores the reference itself, so a later change to the ConfigStyle shows through get_style,
	 * and one ConfigStyle may be shared by several templates.
	 */
	public final void set_style(ConfigStyle style)
	{
		this.style = style;
	}

	private void writeObject(ObjectOutputStream stream)
	{
		try
		{
			stream.defaultWriteObject();
			// Runs after the default serialization has written both fields.
			FormatterServices.EndSerializationEvent(this, stream, (typeClass == null ? (typeClass = Class.forName("brateBex.TableVisualConfigTemplate")) : typeClass));
		}
		catch(Throwable ex)
		{
			throw rethrow(ex);
		}
	}

	public TableVisualConfigTemplate(ITypeable typeable)
	{
		super(typeable);
	}

	/**
	 * T is inferred as RuntimeException at the call, so a checked exception passes through
	 * unwrapped and undeclared.
	 */
	private static <T extends Throwable>  RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}

	private String prefLib;
	private ConfigStyle style;
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	/**
	 * The table's height and width, as the definition gives them; null until set.
	 */
	public static class ConfigStyle extends system.Object implements ITypeableImplementable, Cloneable
	{
		private static Class typeClass;

		public Type _GetType() throws ClassNotFoundException
		{
			// Class.forName needs the JVM binary name, with '$' between the outer and the nested
			// class. The metadata below uses '+' in the .NET manner instead.
			return ((typeClass == null ? (typeClass = Class.forName("brateBex.TableVisualConfigTemplate$ConfigStyle")) : typeClass) != ((Object)this).getClass() ? 0 : 1) != 0 ? TableVisualConfigTemplate.ConfigStyle.__Attrib._INSTANCE : null;
		}

		public ConfigStyle()
		{
			super();
			height = null;
			width = null;
		}

		public final String get_height()
		{
			return height;
		}

		/**
		 * The value is not parsed: a value such as "300px" is kept as text and serialized as a
		 * JSON string.
		 */
		public final void set_height(String height)
		{
			this.height = height;
		}

		public final String get_width()
		{
			return width;
		}

		public final void set_width(String width)
		{
			this.width = width;
		}

		private void writeObject(ObjectOutputStream stream)
		{
			try
			{
				stream.defaultWriteObject();
				FormatterServices.EndSerializationEvent(this, stream, (typeClass == null ? (typeClass = Class.forName("brateBex.TableVisualConfigTemplate$ConfigStyle")) : typeClass));
			}
			catch(Throwable ex)
			{
				throw rethrow(ex);
			}
		}

		public ConfigStyle(ITypeable typeable)
		{
			super(typeable);
		}

		private static <T extends Throwable>  RuntimeException rethrow(Throwable thrown) throws T
		{
			throw (T) thrown;
		}

		private String height;
		private String width;
		public static final long serialVersionUID = 13303790L;
		public static final long versionSignature = 1355918497L;

		public static class __Attrib extends TypeInfo implements Cloneable
		{
			public void createTypeData()
			{
				// Names TableVisualConfigTemplate as the declaring type, matching the outer entry
				// that lists this class as its nested type.
				super.addTypeData("brateBex.TableVisualConfigTemplate+ConfigStyle", "brateBex", 2, null, "brateBex.TableVisualConfigTemplate", null);
				super.addBaseType("System.Object");
			}

			public void createConstructorData()
			{
				super.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {
					null
				}, null);
			}

			public void createPropertyData()
			{
				// Each property entry ties the property name to the names of its get_ and set_
				// accessors.
				super.addPropertyData("height", "System.String", 0, "get_height", "set_height", null, null);
				super.addPropertyData("width", "System.String", 0, "get_width", "set_width", null, null);
			}

			public void createFieldData()
			{
				// The fields are registered under the names _height and _width, as written here.
				super.addFieldData("_height", "_height", "System.String", 1, null);
				super.addFieldData("_width", "_width", "System.String", 1, null);
			}

			protected String[] GetNonPrivateMethodsNames()
			{
				return (new String[] {
					"get_height", "set_height", "get_width", "set_width"
				});
			}

			/**
			 * Lookup keys are lower-case names. These four accessor names already are lower-case,
			 * so they match as listed. The last argument counts 0 to 3 in the order of
			 * GetNonPrivateMethodsNames. The first ParameterInfo describes the return value for a
			 * getter and is null for a setter.
			 */
			protected MethodData[] createMethodData(String s)
			{
				if(s.equals("get_height"))
					return (new MethodData[] {
						super.CreateMethodData("get_height", "get_height", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 0)
					});
				if(s.equals("set_height"))
					return (new MethodData[] {
						super.CreateMethodData("set_height", "set_height", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 1)
					});
				if(s.equals("get_width"))
					return (new MethodData[] {
						super.CreateMethodData("get_width", "get_width", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 2)
					});
				if(s.equals("set_width"))
					return (new MethodData[] {
						super.CreateMethodData("set_width", "set_width", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 3)
					});
				else
					return null;
			}

			public static final __Attrib _INSTANCE = new __Attrib();
			public static final long versionSignature = 1355918497L;
		}
	}

	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public void createTypeData()
		{
			// The last argument lists the nested ConfigStyle by its .NET name, which uses '+'.
			super.addTypeData("brateBex.TableVisualConfigTemplate", "brateBex", 1, null, null, new String[] {
				"brateBex.TableVisualConfigTemplate+ConfigStyle"
			});
			super.addBaseType("System.Object");
		}

		public void createConstructorData()
		{
			super.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {
				null
			}, null);
		}

		public void createPropertyData()
		{
			super.addPropertyData("prefLib", "System.String", 0, "get_prefLib", "set_prefLib", null, null);
			// Unlike prefLib, style is typed as the nested ConfigStyle.
			super.addPropertyData("style", "brateBex.TableVisualConfigTemplate+ConfigStyle", 0, "get_style", "set_style", null, null);
		}

		public void createFieldData()
		{
			super.addFieldData("_prefLib", "_prefLib", "System.String", 1, null);
			super.addFieldData("_style", "_style", "brateBex.TableVisualConfigTemplate+ConfigStyle", 1, null);
		}

		protected String[] GetNonPrivateMethodsNames()
		{
			return (new String[] {
				"get_prefLib", "set_prefLib", "get_style", "set_style"
			});
		}

		protected MethodData[] createMethodData(String s)
		{
			// Here the keys differ from the method names: "get_preflib" is "get_prefLib"
			// lower-cased, so the caller must lower-case a name before looking it up. An unknown
			// name gives null.
			if(s.equals("get_preflib"))
				return (new MethodData[] {
					super.CreateMethodData("get_prefLib", "get_prefLib", 2054, 0, null, null, "", new ParameterInfo[] {
						super.createParameterInfo(null, "System.String", 0, 0, null)
					}, null, 0, 0, 0)
				});
			if(s.equals("set_preflib"))
				return (new MethodData[] {
					super.CreateMethodData("set_prefLib", "set_prefLib", 2054, 0, null, null, "", new ParameterInfo[] {
						null, super.createParameterInfo("value", "System.String", 1, 0, null)
					}, null, 0, 0, 1)
				});
			if(s.equals("get_style"))
				return (new MethodData[] {
					super.CreateMethodData("get_style", "get_style", 2054, 0, null, null, "", new ParameterInfo[] {
						super.createParameterInfo(null, "brateBex.TableVisualConfigTemplate+ConfigStyle", 0, 0, null)
					}, null, 0, 0, 2)
				});
			if(s.equals("set_style"))
				return (new MethodData[] {
					super.CreateMethodData("set_style", "set_style", 2054, 0, null, null, "", new ParameterInfo[] {
						null, super.createParameterInfo("value", "brateBex.TableVisualConfigTemplate+ConfigStyle", 1, 0, null)
					}, null, 0, 0, 3)
				});
			else
				return null;
		}

		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;
	}
}
