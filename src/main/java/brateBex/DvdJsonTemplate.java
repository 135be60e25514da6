package brateBex;

import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.List_1;
import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class DvdJsonTemplate extends system.Object implements ITypeableImplementable, Cloneable 
{
	/**
	 * Cached Class object for this type. _GetType or writeObject fills it through Class.forName on
	 * first use. Being static, it is shared by every instance and is not written by serialization.
	 */
	private static Class typeClass;

	// Type metadata is only reported for exact instances of this class, not subclasses
	public Type _GetType() throws ClassNotFoundException 
	{
		// The ternary first loads typeClass if it is still null, then compares it by identity with
		// getClass(). The 0/1 int is turned back into a boolean, so only an exact match returns
		// the shared __Attrib._INSTANCE and anything else returns null. A ClassNotFoundException
		// from forName propagates to the caller.
		return ((typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate")) : typeClass) != this.getClass() ? 0 : 1) != 0 ? DvdJsonTemplate.__Attrib._INSTANCE : null;
	}

	/**
	 * All five reference fields start null, so callers must set the lists before reading from
	 * them. No empty List_1 is created here.
	 */
	public DvdJsonTemplate()
	{
		super();
		name = null;
		info = null;
		starts = null;
		operations = null;
		ends = null;
	}

	/**
	 * Plain accessor pair. The metadata in __Attrib refers to these exact method names by string,
	 * so renaming one also means changing createPropertyData, GetNonPrivateMethodsNames and
	 * createMethodData.
	 */
	public final String get_name()
	{
		return name;
	}

	public final void set_name(String name)
	{
		this.name = name;
	}

	public final String get_info()
	{
		return info;
	}

	public final void set_info(String info)
	{
		this.info = info;
	}

	/**
	 * The lists are raw List_1, and their element types (Start, EndDvd, Operation) appear only in
	 * the __Attrib metadata strings. The compiler therefore accepts any List_1 here, and the
	 * setter stores the reference it is given.
	 */
	public final List_1 get_starts()
	{
		return starts;
	}

	public final void set_starts(List_1 starts)
	{
		this.starts = starts;
	}

	public final List_1 get_ends()
	{
		return ends;
	}

	public final void set_ends(List_1 ends)
	{
		this.ends = ends;
	}

	public final List_1 get_operations()
	{
		return operations;
	}

	public final void set_operations(List_1 operations)
	{
		this.operations = operations;
	}

	/**
	 * Java serialization hook, picked up by the runtime through its private
	 * writeObject(ObjectOutputStream) signature. defaultWriteObject writes the instance fields
	 * first. Only after that does EndSerializationEvent receive this object, the stream and the
	 * cached Class, so the event follows a completed field write.
	 */
	private void writeObject(ObjectOutputStream stream)
	{
		try
		{
			stream.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, stream, (typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate")) : typeClass));
		}
		catch(Throwable ex)
		{
			// writeObject declares no checked exceptions, so an IOException from the stream or a
			// ClassNotFoundException from forName is passed through rethrow. rethrow never returns
			// normally; the throw keyword here only satisfies the compiler's flow analysis.
			throw rethrow(ex);
		}
	}

	/**
	 * Passes the ITypeable straight to the base class and assigns nothing. The fields keep their
	 * Java defaults, which is null for all five, the same state the no-arg constructor produces.
	 */
	public DvdJsonTemplate(ITypeable typeable)
	{
		super(typeable);
	}

	// Rethrows any throwable without having to declare checked exceptions
	private static <T extends Throwable>  RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased at runtime, so the throwable it was given leaves
		// unchanged, whether checked or not, with its own stack trace.
		throw (T) thrown;
	}

	/**
	 * In the field metadata of __Attrib these five appear as _name, _info, _starts, _operations
	 * and _ends, in this same declaration order.
	 */
	private String name;
	private String info;
	private List_1 starts;
	private List_1 operations;
	private List_1 ends;
	/**
	 * The same value is used by every class in this file. Java serialization compares it when
	 * reading, so changing it makes streams written earlier fail with InvalidClassException.
	 */
	public static final long serialVersionUID = 13303790L;
	/**
	 * One value repeated in every class and every __Attrib of this file.
	 */
	public static final long versionSignature = 1355918497L;




	/**
	 * Holds a single name string. Operation's metadata types its columns list as a List of this
	 * class.
	 */
	public static class Column extends system.Object implements ITypeableImplementable, Cloneable 
	{
		private static Class typeClass;

		public Type _GetType() throws ClassNotFoundException 
		{
			// Same lazy lookup as the outer _GetType, but Class.forName needs the binary name with
			// '$'. The metadata below uses the CLR-style '+' separator for the same nesting, so
			// both spellings must follow any rename or move.
			return ((typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$Column")) : typeClass) != this.getClass() ? 0 : 1) != 0 ? DvdJsonTemplate.Column.__Attrib._INSTANCE : null;
		}

		public Column()
		{
			super();
			name = null;
		}

		/**
		 * name is null until set_name is called, whether the object was built with the no-arg or
		 * the ITypeable constructor.
		 */
		public final String get_name()
		{
			return name;
		}

		public final void set_name(String name)
		{
			this.name = name;
		}

		/**
		 * Same order as the outer writeObject: fields first, then the event carrying the Column
		 * class rather than the outer one.
		 */
		private void writeObject(ObjectOutputStream stream)
		{
			try
			{
				stream.defaultWriteObject();
				FormatterServices.EndSerializationEvent(this, stream, (typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$Column")) : typeClass));
			}
			catch(Throwable ex)
			{
				throw rethrow(ex);
			}
		}

		/**
		 * Delegates to the base class only, leaving name at its default null.
		 */
		public Column(ITypeable typeable)
		{
			super(typeable);
		}

		private static <T extends Throwable>  RuntimeException rethrow(Throwable thrown) throws T
		{
			throw (T) thrown;
		}

		private String name;
		public static final long serialVersionUID = 13303790L;
		public static final long versionSignature = 1355918497L;




		/**
		 * Singleton metadata describing Column to the TypeInfo base. It gives the CLR name, with
		 * '+' marking nesting inside brateBex.DvdJsonTemplate, the base System.Object, one
		 * constructor, and the name property with its accessors.
		 */
		public static class __Attrib extends TypeInfo implements Cloneable 
		{
			public void createTypeData()
			{
				super.addTypeData("brateBex.DvdJsonTemplate+Column", "brateBex", 2, null, "brateBex.DvdJsonTemplate", null);
				super.addBaseType("System.Object");
			}

			public void createConstructorData()
			{
				// The parameter array holds a single null entry and nothing after it, which
				// matches the parameterless constructor.
				super.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {
					null
				}, null);
			}

			public void createPropertyData()
			{
				// Links the property name to its getter and setter by string. Those strings must
				// match entries returned by GetNonPrivateMethodsNames and keys handled in
				// createMethodData.
				super.addPropertyData("name", "System.String", 0, "get_name", "set_name", null, null);
			}

			public void createFieldData()
			{
				// The metadata field name is m_name while the Java field is name. Operation uses the
				// same m_ prefix; the other classes in this file use the _ prefix instead.
				super.addFieldData("m_name", "m_name", "System.String", 1, null);
			}

			/**
			 * Both accessors appear here, and createMethodData has a branch for each.
			 */
			protected String[] GetNonPrivateMethodsNames()
			{
				return (new String[] {
					"get_name", "set_name"
				});
			}

			/**
			 * Looks up one accessor by case-sensitive equals and returns a fresh one-element
			 * array; an unknown name returns null. In the getter's ParameterInfo array, slot 0
			 * holds the String type with no name. The setter leaves slot 0 null and describes its
			 * argument "value" in slot 1.
			 */
			protected MethodData[] createMethodData(String s)
			{
				if(s.equals("get_name"))
					return (new MethodData[] {
						super.CreateMethodData("get_name", "get_name", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 0)
					});
				if(s.equals("set_name"))
					return (new MethodData[] {
						super.CreateMethodData("set_name", "set_name", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 1)
					});
				else
					return null;
			}

			/**
			 * Created once when this __Attrib class is initialized. Column._GetType returns it for
			 * exact Column instances.
			 */
			public static final __Attrib _INSTANCE = new __Attrib();
			public static final long versionSignature = 1355918497L;




			public __Attrib()
			{
			}
		}
	}


	/**
	 * Carries a type string and a raw list that the metadata types as a List of Column.
	 */
	public static class Operation extends system.Object implements ITypeableImplementable, Cloneable 
	{
		private static Class typeClass;

		public Type _GetType() throws ClassNotFoundException 
		{
			return ((typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$Operation")) : typeClass) != this.getClass() ? 0 : 1) != 0 ? DvdJsonTemplate.Operation.__Attrib._INSTANCE : null;
		}

		public Operation()
		{
			super();
			// Both fields start null; no columns list is created.
			type = null;
			columns = null;
		}

		public final String get_type()
		{
			return type;
		}

		public final void set_type(String type)
		{
			this.type = type;
		}

		public final List_1 get_columns()
		{
			return columns;
		}

		/**
		 * Stores the list reference as given. The metadata calls it a List of Column, but nothing
		 * here checks the elements.
		 */
		public final void set_columns(List_1 columns)
		{
			this.columns = columns;
		}

		/**
		 * Writes type and columns through defaultWriteObject, then signals the event with the
		 * Operation class.
		 */
		private void writeObject(ObjectOutputStream stream)
		{
			try
			{
				stream.defaultWriteObject();
				FormatterServices.EndSerializationEvent(this, stream, (typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$Operation")) : typeClass));
			}
			catch(Throwable ex)
			{
				throw rethrow(ex);
			}
		}

		public Operation(ITypeable typeable)
		{
			super(typeable);
		}

		private static <T extends Throwable>  RuntimeException rethrow(Throwable thrown) throws T
		{
			throw (T) thrown;
		}

		private String type;
		private List_1 columns;
		public static final long serialVersionUID = 13303790L;
		public static final long versionSignature = 1355918497L;




		/**
		 * Metadata for Operation, declared as nested inside brateBex.DvdJsonTemplate with base
		 * System.Object.
		 */
		public static class __Attrib extends TypeInfo implements Cloneable 
		{
			public void createTypeData()
			{
				super.addTypeData("brateBex.DvdJsonTemplate+Operation", "brateBex", 2, null, "brateBex.DvdJsonTemplate", null);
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
				super.addPropertyData("type", "System.String", 0, "get_type", "set_type", null, null);
				// List`1[...] is the CLR generic notation: arity 1, with the element type in
				// brackets. This string is the only place where the columns list is tied to
				// Column.
				super.addPropertyData("columns", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Column]", 0, "get_columns", "set_columns", null, null);
			}

			public void createFieldData()
			{
				// Field names here take the m_ prefix, the same as in Column's metadata.
				super.addFieldData("m_type", "m_type", "System.String", 1, null);
				super.addFieldData("m_columns", "m_columns", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Column]", 1, null);
			}

			protected String[] GetNonPrivateMethodsNames()
			{
				return (new String[] {
					"get_type", "set_type", "get_columns", "set_columns"
				});
			}

			/**
			 * Branches test names in alphabetical order rather than declaration order. Each match
			 * builds a new MethodData array on every call, and any other name falls through to
			 * null.
			 */
			protected MethodData[] createMethodData(String s)
			{
				if(s.equals("get_columns"))
					return (new MethodData[] {
						super.CreateMethodData("get_columns", "get_columns", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Column]", 0, 0, null)
						}, null, 0, 0, 2)
					});
				if(s.equals("get_type"))
					return (new MethodData[] {
						super.CreateMethodData("get_type", "get_type", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 0)
					});
				if(s.equals("set_columns"))
					return (new MethodData[] {
						super.CreateMethodData("set_columns", "set_columns", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Column]", 1, 0, null)
						}, null, 0, 0, 3)
					});
				if(s.equals("set_type"))
					return (new MethodData[] {
						super.CreateMethodData("set_type", "set_type", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 1)
					});
				else
					return null;
			}

			public static final __Attrib _INSTANCE = new __Attrib();
			public static final long versionSignature = 1355918497L;




			public __Attrib()
			{
			}
		}
	}


	/**
	 * Holds one boolean flag. EndDvd refers to it by reference, so an EndDvd may have no
	 * IncludeMetadata at all, while the flag itself is never null.
	 */
	public static class IncludeMetadata extends system.Object implements ITypeableImplementable, Cloneable 
	{
		private static Class typeClass;

		public Type _GetType() throws ClassNotFoundException 
		{
			return ((typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$IncludeMetadata")) : typeClass) != this.getClass() ? 0 : 1) != 0 ? DvdJsonTemplate.IncludeMetadata.__Attrib._INSTANCE : null;
		}

		public IncludeMetadata()
		{
			super();
			// rowCount is a primitive boolean, so it defaults to false. It can never be null,
			// unlike the string and list fields elsewhere in the file.
			rowCount = false;
		}

		public final boolean get_rowCount()
		{
			return rowCount;
		}

		public final void set_rowCount(boolean rowCount)
		{
			this.rowCount = rowCount;
		}

		private void writeObject(ObjectOutputStream stream)
		{
			try
			{
				stream.defaultWriteObject();
				FormatterServices.EndSerializationEvent(this, stream, (typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$IncludeMetadata")) : typeClass));
			}
			catch(Throwable ex)
			{
				throw rethrow(ex);
			}
		}

		/**
		 * Delegates to the base class only; rowCount keeps the Java default false.
		 */
		public IncludeMetadata(ITypeable typeable)
		{
			super(typeable);
		}

		private static <T extends Throwable>  RuntimeException rethrow(Throwable thrown) throws T
		{
			throw (T) thrown;
		}

		private boolean rowCount;
		public static final long serialVersionUID = 13303790L;
		public static final long versionSignature = 1355918497L;




		/**
		 * Metadata for IncludeMetadata; its single property and field are both typed
		 * System.Boolean.
		 */
		public static class __Attrib extends TypeInfo implements Cloneable 
		{
			public void createTypeData()
			{
				super.addTypeData("brateBex.DvdJsonTemplate+IncludeMetadata", "brateBex", 2, null, "brateBex.DvdJsonTemplate", null);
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
				super.addPropertyData("rowCount", "System.Boolean", 0, "get_rowCount", "set_rowCount", null, null);
			}

			public void createFieldData()
			{
				super.addFieldData("_rowCount", "_rowCount", "System.Boolean", 1, null);
			}

			protected String[] GetNonPrivateMethodsNames()
			{
				return (new String[] {
					"get_rowCount", "set_rowCount"
				});
			}

			/**
			 * Returns a one-element MethodData array for a matching key and null otherwise. Both
			 * branches use System.Boolean, as the getter's result in slot 0 and as the setter's
			 * "value" in slot 1.
			 */
			protected MethodData[] createMethodData(String s)
			{
				if(s.equals("get_rowcount"))
					return (new MethodData[] {
						super.CreateMethodData("get_rowCount", "get_rowCount", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.Boolean", 0, 0, null)
						}, null, 0, 0, 0)
					});
				if(s.equals("set_rowcount"))
					return (new MethodData[] {
						super.CreateMethodData("set_rowCount", "set_rowCount", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.Boolean", 1, 0, null)
						}, null, 0, 0, 1)
					});
				else
					return null;
			}

			public static final __Attrib _INSTANCE = new __Attrib();
			public static final long versionSignature = 1355918497L;




			public __Attrib()
			{
			}
		}
	}


	/**
	 * Pairs a type string with an optional IncludeMetadata object.
	 */
	public static class EndDvd extends system.Object implements ITypeableImplementable, Cloneable 
	{
		private static Class typeClass;

		public Type _GetType() throws ClassNotFoundException 
		{
			return ((typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$EndDvd")) : typeClass) != this.getClass() ? 0 : 1) != 0 ? DvdJsonTemplate.EndDvd.__Attrib._INSTANCE : null;
		}

		public EndDvd()
		{
			super();
			type = null;
			// includeMetadata starts null, so code calling get_includeMetadata must handle a
			// missing object before reading rowCount from it.
			includeMetadata = null;
		}

		public final String get_type()
		{
			return type;
		}

		public final void set_type(String type)
		{
			this.type = type;
		}

		public final IncludeMetadata get_includeMetadata()
		{
			return includeMetadata;
		}

		/**
		 * Stores the reference itself. Changing rowCount on that IncludeMetadata afterwards is
		 * visible through this EndDvd as well.
		 */
		public final void set_includeMetadata(IncludeMetadata includeMetadata)
		{
			this.includeMetadata = includeMetadata;
		}

		/**
		 * defaultWriteObject writes type and the includeMetadata reference, then the event is
		 * raised with the EndDvd class.
		 */
		private void writeObject(ObjectOutputStream stream)
		{
			try
			{
				stream.defaultWriteObject();
				FormatterServices.EndSerializationEvent(this, stream, (typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$EndDvd")) : typeClass));
			}
			catch(Throwable ex)
			{
				throw rethrow(ex);
			}
		}

		public EndDvd(ITypeable typeable)
		{
			super(typeable);
		}

		private static <T extends Throwable>  RuntimeException rethrow(Throwable thrown) throws T
		{
			throw (T) thrown;
		}

		private String type;
		private IncludeMetadata includeMetadata;
		public static final long serialVersionUID = 13303790L;
		public static final long versionSignature = 1355918497L;




		/**
		 * Metadata for EndDvd. Its includeMetadata property refers to another nested type of the
		 * same outer class.
		 */
		public static class __Attrib extends TypeInfo implements Cloneable 
		{
			public void createTypeData()
			{
				super.addTypeData("brateBex.DvdJsonTemplate+EndDvd", "brateBex", 2, null, "brateBex.DvdJsonTemplate", null);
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
				super.addPropertyData("type", "System.String", 0, "get_type", "set_type", null, null);
				// The property type names IncludeMetadata by its CLR '+' form. It must equal the
				// name declared in IncludeMetadata.__Attrib.createTypeData.
				super.addPropertyData("includeMetadata", "brateBex.DvdJsonTemplate+IncludeMetadata", 0, "get_includeMetadata", "set_includeMetadata", null, null);
			}

			public void createFieldData()
			{
				super.addFieldData("_type", "_type", "System.String", 1, null);
				super.addFieldData("_includeMetadata", "_includeMetadata", "brateBex.DvdJsonTemplate+IncludeMetadata", 1, null);
			}

			protected String[] GetNonPrivateMethodsNames()
			{
				return (new String[] {
					"get_type", "set_type", "get_includeMetadata", "set_includeMetadata"
				});
			}

			/**
			 * Four branches, one per accessor listed by GetNonPrivateMethodsNames. The two
			 * includeMetadata accessors carry the nested type name, the two type accessors carry
			 * System.String.
			 */
			protected MethodData[] createMethodData(String s)
			{
				if(s.equals("get_includemetadata"))
					return (new MethodData[] {
						super.CreateMethodData("get_includeMetadata", "get_includeMetadata", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "brateBex.DvdJsonTemplate+IncludeMetadata", 0, 0, null)
						}, null, 0, 0, 2)
					});
				if(s.equals("get_type"))
					return (new MethodData[] {
						super.CreateMethodData("get_type", "get_type", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 0)
					});
				if(s.equals("set_includemetadata"))
					return (new MethodData[] {
						super.CreateMethodData("set_includeMetadata", "set_includeMetadata", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "brateBex.DvdJsonTemplate+IncludeMetadata", 1, 0, null)
						}, null, 0, 0, 3)
					});
				if(s.equals("set_type"))
					return (new MethodData[] {
						super.CreateMethodData("set_type", "set_type", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 1)
					});
				else
					return null;
			}

			public static final __Attrib _INSTANCE = new __Attrib();
			public static final long versionSignature = 1355918497L;




			public __Attrib()
			{
			}
		}
	}


	/**
	 * Holds four strings (driver, url, user and password), each read and written only through its
	 * accessor pair.
	 */
	public static class Connection extends system.Object implements ITypeableImplementable, Cloneable 
	{
		private static Class typeClass;

		public Type _GetType() throws ClassNotFoundException 
		{
			return ((typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$Connection")) : typeClass) != this.getClass() ? 0 : 1) != 0 ? DvdJsonTemplate.Connection.__Attrib._INSTANCE : null;
		}

		public Connection()
		{
			super();
			driver = null;
			url = null;
			user = null;
			// All four strings start null; no defaults are filled in.
			password = null;
		}

		public final String get_driver()
		{
			return driver;
		}

		public final void set_driver(String driver)
		{
			this.driver = driver;
		}

		public final String get_url()
		{
			return url;
		}

		public final void set_url(String url)
		{
			this.url = url;
		}

		public final String get_user()
		{
			return user;
		}

		public final void set_user(String user)
		{
			this.user = user;
		}

		public final String get_password()
		{
			return password;
		}

		/**
		 * Stores the string as given, with no trimming or checking, like the other three setters.
		 */
		public final void set_password(String password)
		{
			this.password = password;
		}

		/**
		 * All four strings, password included, are written by defaultWriteObject as ordinary
		 * fields before the event call, since none of them is marked transient.
		 */
		private void writeObject(ObjectOutputStream stream)
		{
			try
			{
				stream.defaultWriteObject();
				FormatterServices.EndSerializationEvent(this, stream, (typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$Connection")) : typeClass));
			}
			catch(Throwable ex)
			{
				throw rethrow(ex);
			}
		}

		public Connection(ITypeable typeable)
		{
			super(typeable);
		}

		private static <T extends Throwable>  RuntimeException rethrow(Throwable thrown) throws T
		{
			throw (T) thrown;
		}

		private String driver;
		private String url;
		private String user;
		private String password;
		public static final long serialVersionUID = 13303790L;
		public static final long versionSignature = 1355918497L;




		/**
		 * Metadata for Connection. Start's connection property refers to this type by the CLR name
		 * declared here.
		 */
		public static class __Attrib extends TypeInfo implements Cloneable 
		{
			public void createTypeData()
			{
				super.addTypeData("brateBex.DvdJsonTemplate+Connection", "brateBex", 2, null, "brateBex.DvdJsonTemplate", null);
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
				// Properties, fields and accessor names all follow the same order: driver, url,
				// user, password.
				super.addPropertyData("driver", "System.String", 0, "get_driver", "set_driver", null, null);
				super.addPropertyData("url", "System.String", 0, "get_url", "set_url", null, null);
				super.addPropertyData("user", "System.String", 0, "get_user", "set_user", null, null);
				super.addPropertyData("password", "System.String", 0, "get_password", "set_password", null, null);
			}

			public void createFieldData()
			{
				super.addFieldData("_driver", "_driver", "System.String", 1, null);
				super.addFieldData("_url", "_url", "System.String", 1, null);
				super.addFieldData("_user", "_user", "System.String", 1, null);
				super.addFieldData("_password", "_password", "System.String", 1, null);
			}

			protected String[] GetNonPrivateMethodsNames()
			{
				return (new String[] {
					"get_driver", "set_driver", "get_url", "set_url", "get_user", "set_user", "get_password", "set_password"
				});
			}

			/**
			 * Eight branches, one per accessor. Every one carries System.String, in slot 0 for
			 * getters and in slot 1, named "value", for setters.
			 */
			protected MethodData[] createMethodData(String s)
			{
				if(s.equals("get_driver"))
					return (new MethodData[] {
						super.CreateMethodData("get_driver", "get_driver", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 0)
					});
				if(s.equals("get_password"))
					return (new MethodData[] {
						super.CreateMethodData("get_password", "get_password", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 6)
					});
				if(s.equals("get_url"))
					return (new MethodData[] {
						super.CreateMethodData("get_url", "get_url", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 2)
					});
				if(s.equals("get_user"))
					return (new MethodData[] {
						super.CreateMethodData("get_user", "get_user", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 4)
					});
				if(s.equals("set_driver"))
					return (new MethodData[] {
						super.CreateMethodData("set_driver", "set_driver", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 1)
					});
				if(s.equals("set_password"))
					return (new MethodData[] {
						super.CreateMethodData("set_password", "set_password", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 7)
					});
				if(s.equals("set_url"))
					return (new MethodData[] {
						super.CreateMethodData("set_url", "set_url", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 3)
					});
				if(s.equals("set_user"))
					return (new MethodData[] {
						super.CreateMethodData("set_user", "set_user", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 5)
					});
				else
					return null;
			}

			public static final __Attrib _INSTANCE = new __Attrib();
			public static final long versionSignature = 1355918497L;




			public __Attrib()
			{
			}
		}
	}


	/**
	 * Combines name, type and query strings with a nested Connection object.
	 */
	public static class Start extends system.Object implements ITypeableImplementable, Cloneable 
	{
		private static Class typeClass;

		public Type _GetType() throws ClassNotFoundException 
		{
			return ((typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$Start")) : typeClass) != this.getClass() ? 0 : 1) != 0 ? DvdJsonTemplate.Start.__Attrib._INSTANCE : null;
		}

		public Start()
		{
			super();
			name = null;
			type = null;
			connection = null;
			// All four fields start null, including connection, so get_connection can return null
			// until set_connection is called.
			query = null;
		}

		public final String get_name()
		{
			return name;
		}

		public final void set_name(String name)
		{
			this.name = name;
		}

		public final String get_type()
		{
			return type;
		}

		public final void set_type(String type)
		{
			this.type = type;
		}

		public final Connection get_connection()
		{
			return connection;
		}

		/**
		 * Stores the Connection reference. If two Start objects share one Connection, a change
		 * made through either is seen by both.
		 */
		public final void set_connection(Connection connection)
		{
			this.connection = connection;
		}

		public final String get_query()
		{
			return query;
		}

		public final void set_query(String query)
		{
			this.query = query;
		}

		/**
		 * defaultWriteObject writes the three strings and the connection reference, then the event
		 * is raised with the Start class.
		 */
		private void writeObject(ObjectOutputStream stream)
		{
			try
			{
				stream.defaultWriteObject();
				FormatterServices.EndSerializationEvent(this, stream, (typeClass == null ? (typeClass = Class.forName("brateBex.DvdJsonTemplate$Start")) : typeClass));
			}
			catch(Throwable ex)
			{
				throw rethrow(ex);
			}
		}

		public Start(ITypeable typeable)
		{
			super(typeable);
		}

		private static <T extends Throwable>  RuntimeException rethrow(Throwable thrown) throws T
		{
			throw (T) thrown;
		}

		private String name;
		private String type;
		private Connection connection;
		private String query;
		public static final long serialVersionUID = 13303790L;
		public static final long versionSignature = 1355918497L;




		/**
		 * Metadata for Start; its connection property ties it to Connection's declared CLR name.
		 */
		public static class __Attrib extends TypeInfo implements Cloneable 
		{
			public void createTypeData()
			{
				super.addTypeData("brateBex.DvdJsonTemplate+Start", "brateBex", 2, null, "brateBex.DvdJsonTemplate", null);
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
				super.addPropertyData("name", "System.String", 0, "get_name", "set_name", null, null);
				super.addPropertyData("type", "System.String", 0, "get_type", "set_type", null, null);
				// Must match the name passed to addTypeData in Connection.__Attrib.
				super.addPropertyData("connection", "brateBex.DvdJsonTemplate+Connection", 0, "get_connection", "set_connection", null, null);
				super.addPropertyData("query", "System.String", 0, "get_query", "set_query", null, null);
			}

			public void createFieldData()
			{
				super.addFieldData("_name", "_name", "System.String", 1, null);
				super.addFieldData("_type", "_type", "System.String", 1, null);
				super.addFieldData("_connection", "_connection", "brateBex.DvdJsonTemplate+Connection", 1, null);
				super.addFieldData("_query", "_query", "System.String", 1, null);
			}

			protected String[] GetNonPrivateMethodsNames()
			{
				return (new String[] {
					"get_name", "set_name", "get_type", "set_type", "get_connection", "set_connection", "get_query", "set_query"
				});
			}

			/**
			 * Eight branches in alphabetical order. The connection accessors carry the Connection
			 * CLR name, the other six carry System.String, and any unmatched name returns null.
			 */
			protected MethodData[] createMethodData(String s)
			{
				if(s.equals("get_connection"))
					return (new MethodData[] {
						super.CreateMethodData("get_connection", "get_connection", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "brateBex.DvdJsonTemplate+Connection", 0, 0, null)
						}, null, 0, 0, 4)
					});
				if(s.equals("get_name"))
					return (new MethodData[] {
						super.CreateMethodData("get_name", "get_name", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 0)
					});
				if(s.equals("get_query"))
					return (new MethodData[] {
						super.CreateMethodData("get_query", "get_query", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 6)
					});
				if(s.equals("get_type"))
					return (new MethodData[] {
						super.CreateMethodData("get_type", "get_type", 2054, 0, null, null, "", new ParameterInfo[] {
							super.createParameterInfo(null, "System.String", 0, 0, null)
						}, null, 0, 0, 2)
					});
				if(s.equals("set_connection"))
					return (new MethodData[] {
						super.CreateMethodData("set_connection", "set_connection", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "brateBex.DvdJsonTemplate+Connection", 1, 0, null)
						}, null, 0, 0, 5)
					});
				if(s.equals("set_name"))
					return (new MethodData[] {
						super.CreateMethodData("set_name", "set_name", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 1)
					});
				if(s.equals("set_query"))
					return (new MethodData[] {
						super.CreateMethodData("set_query", "set_query", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 7)
					});
				if(s.equals("set_type"))
					return (new MethodData[] {
						super.CreateMethodData("set_type", "set_type", 2054, 0, null, null, "", new ParameterInfo[] {
							null, super.createParameterInfo("value", "System.String", 1, 0, null)
						}, null, 0, 0, 3)
					});
				else
					return null;
			}

			public static final __Attrib _INSTANCE = new __Attrib();
			public static final long versionSignature = 1355918497L;




			public __Attrib()
			{
			}
		}
	}


	/**
	 * Metadata for the outer class itself. Unlike the nested descriptors, it passes no declaring
	 * type and instead lists the six nested classes.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable 
	{
		public void createTypeData()
		{
			// Each name listed here must equal the one the matching nested __Attrib passes to
			// addTypeData, '+' separator included.
			super.addTypeData("brateBex.DvdJsonTemplate", "brateBex", 1, null, null, new String[] {
				"brateBex.DvdJsonTemplate+Start", "brateBex.DvdJsonTemplate+Connection", "brateBex.DvdJsonTemplate+EndDvd", "brateBex.DvdJsonTemplate+IncludeMetadata", "brateBex.DvdJsonTemplate+Column", "brateBex.DvdJsonTemplate+Operation"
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
			super.addPropertyData("name", "System.String", 0, "get_name", "set_name", null, null);
			super.addPropertyData("info", "System.String", 0, "get_info", "set_info", null, null);
			// Properties are listed as starts, ends, operations, while the fields below use
			// starts, operations, ends. Each entry still names its own getter and setter
			// explicitly.
			super.addPropertyData("starts", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Start]", 0, "get_starts", "set_starts", null, null);
			super.addPropertyData("ends", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+EndDvd]", 0, "get_ends", "set_ends", null, null);
			super.addPropertyData("operations", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Operation]", 0, "get_operations", "set_operations", null, null);
		}

		public void createFieldData()
		{
			// Metadata field names use the _ prefix, while the Java fields carry no prefix.
			super.addFieldData("_name", "_name", "System.String", 1, null);
			super.addFieldData("_info", "_info", "System.String", 1, null);
			super.addFieldData("_starts", "_starts", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Start]", 1, null);
			super.addFieldData("_operations", "_operations", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Operation]", 1, null);
			super.addFieldData("_ends", "_ends", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+EndDvd]", 1, null);
		}

		/**
		 * Ten names, one getter and one setter per property, each with a matching branch in
		 * createMethodData.
		 */
		protected String[] GetNonPrivateMethodsNames()
		{
			return (new String[] {
				"get_name", "set_name", "get_info", "set_info", "get_starts", "set_starts", "get_ends", "set_ends", "get_operations", "set_operations"
			});
		}

		/**
		 * The three list accessors carry List`1 of Start, EndDvd or Operation, and name and info
		 * carry System.String. Matching uses exact, case-sensitive equals, and an unknown name
		 * returns null.
		 */
		protected MethodData[] createMethodData(String s)
		{
			if(s.equals("get_ends"))
				return (new MethodData[] {
					super.CreateMethodData("get_ends", "get_ends", 2054, 0, null, null, "", new ParameterInfo[] {
						super.createParameterInfo(null, "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+EndDvd]", 0, 0, null)
					}, null, 0, 0, 6)
				});
			if(s.equals("get_info"))
				return (new MethodData[] {
					super.CreateMethodData("get_info", "get_info", 2054, 0, null, null, "", new ParameterInfo[] {
						super.createParameterInfo(null, "System.String", 0, 0, null)
					}, null, 0, 0, 2)
				});
			if(s.equals("get_name"))
				return (new MethodData[] {
					super.CreateMethodData("get_name", "get_name", 2054, 0, null, null, "", new ParameterInfo[] {
						super.createParameterInfo(null, "System.String", 0, 0, null)
					}, null, 0, 0, 0)
				});
			if(s.equals("get_operations"))
				return (new MethodData[] {
					super.CreateMethodData("get_operations", "get_operations", 2054, 0, null, null, "", new ParameterInfo[] {
						super.createParameterInfo(null, "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Operation]", 0, 0, null)
					}, null, 0, 0, 8)
				});
			if(s.equals("get_starts"))
				return (new MethodData[] {
					super.CreateMethodData("get_starts", "get_starts", 2054, 0, null, null, "", new ParameterInfo[] {
						super.createParameterInfo(null, "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Start]", 0, 0, null)
					}, null, 0, 0, 4)
				});
			if(s.equals("set_ends"))
				return (new MethodData[] {
					super.CreateMethodData("set_ends", "set_ends", 2054, 0, null, null, "", new ParameterInfo[] {
						null, super.createParameterInfo("value", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+EndDvd]", 1, 0, null)
					}, null, 0, 0, 7)
				});
			if(s.equals("set_info"))
				return (new MethodData[] {
					super.CreateMethodData("set_info", "set_info", 2054, 0, null, null, "", new ParameterInfo[] {
						null, super.createParameterInfo("value", "System.String", 1, 0, null)
					}, null, 0, 0, 3)
				});
			if(s.equals("set_name"))
				return (new MethodData[] {
					super.CreateMethodData("set_name", "set_name", 2054, 0, null, null, "", new ParameterInfo[] {
						null, super.createParameterInfo("value", "System.String", 1, 0, null)
					}, null, 0, 0, 1)
				});
			if(s.equals("set_operations"))
				return (new MethodData[] {
					super.CreateMethodData("set_operations", "set_operations", 2054, 0, null, null, "", new ParameterInfo[] {
						null, super.createParameterInfo("value", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Operation]", 1, 0, null)
					}, null, 0, 0, 9)
				});
			if(s.equals("set_starts"))
				return (new MethodData[] {
					super.CreateMethodData("set_starts", "set_starts", 2054, 0, null, null, "", new ParameterInfo[] {
						null, super.createParameterInfo("value", "System.Collections.Generic.List`1[brateBex.DvdJsonTemplate+Start]", 1, 0, null)
					}, null, 0, 0, 5)
				});
			else
				return null;
		}

		/**
		 * Built once when this __Attrib class initializes, and returned by
		 * DvdJsonTemplate._GetType for exact instances.
		 */
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;




		/**
		 * Empty body. The create* methods supply all of the metadata, and this class declares no
		 * instance fields of its own.
		 */
		public __Attrib()
		{
		}
	}
}
