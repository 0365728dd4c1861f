package com.valsavo.pmd;

import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBodyDeclaration;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceDeclaration;
import net.sourceforge.pmd.ast.ASTExtendsList;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 *  Static code in a servlet class should be moved to its init method.
 * Reports static methods and initializer blocks in classes extending HttpServlet
 *
 */
public class MoveStaticCodetoInitRule extends AbstractJavaRule {

	@Override
	public Object visit(ASTClassOrInterfaceDeclaration node, Object data) {

		boolean hasExtendsList;

		// Static code is looked for only in classes whose extends clause names HttpServlet.
		hasExtendsList=findExtendsList(node,data);

		if(hasExtendsList)
		{
			findStaticCode(node,data);
		}

		return super.visit(node, data);
	}

	/** Finds whether the class has extended "HttpServlet" class
	 * @param classInterNode
	 * @param classInterData
	 */
	private boolean findExtendsList(ASTClassOrInterfaceDeclaration classInterNode,
			Object classInterData)
			{
		List extendsList=null;
		ASTExtendsList extendsObj=null;
		SimpleNode simpleNode=null;
		boolean hasExtendsList=false;

		extendsList=classInterNode.findChildrenOfType(ASTExtendsList.class);

		if(extendsList!=null&& extendsList.size()>0)
		{
			Iterator k=extendsList.iterator();
			while(k.hasNext())
			{
				extendsObj=(ASTExtendsList)k.next();

				// The first child of the extends list is the superclass type. Its image is
				// compared as written, so only the simple name HttpServlet matches.
				simpleNode=(SimpleNode)extendsObj.jjtGetChild(0);

				if("HttpServlet".equals(simpleNode.getImage().toString()))
				{
					hasExtendsList=true;
				}
			}
		}

		return hasExtendsList;
			}

	/** Reports static method declarations and initializer blocks present in the class
	 * @param classInterNode
	 * @param classInterData
	 */
	private void findStaticCode(ASTClassOrInterfaceDeclaration classInterNode,
			Object classInterData)
			{
		List classInterBodyDecnList=null;
		ASTMethodDeclaration methodDecn=null;

		List classBodyDecnList=null;
		ASTClassOrInterfaceBodyDeclaration classBodyDecn=null;


		// Every static method declaration found under the class is reported.
		classInterBodyDecnList=classInterNode.findChildrenOfType(ASTMethodDeclaration.class);

		//Finds whether the method declaration is static
		for(Iterator j=classInterBodyDecnList.iterator();j.hasNext();)
		{
			//MethodDeclaration traverse
			methodDecn=(ASTMethodDeclaration)j.next();
			if( methodDecn.isStatic()){
				addViolation(classInterData,methodDecn);
			}
		}

		classBodyDecnList=classInterNode.findChildrenOfType(ASTClassOrInterfaceBodyDeclaration.class);

		//Finds initializer blocks present in class and addViolation
		for(Iterator k=classBodyDecnList.iterator();k.hasNext();)
		{
			classBodyDecn=(ASTClassOrInterfaceBodyDeclaration)k.next();

			// A node's toString gives its node type name, so any body declaration holding an
			// Initializer is reported, whether the block is static or not.
			if(classBodyDecn.jjtGetNumChildren()>0 && "Initializer".equals(classBodyDecn.jjtGetChild(0).toString()))
			{
				addViolation(classInterData,classBodyDecn);
			}
		}

			}

}
